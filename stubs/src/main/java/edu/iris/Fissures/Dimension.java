// Stand-in for the Fissures IDL struct Dimension (outside code not served here): a size in pixels.
package edu.iris.Fissures;

public class Dimension {

    public int width;

    public int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
