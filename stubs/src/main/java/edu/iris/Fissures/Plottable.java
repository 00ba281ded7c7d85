// Stand-in for the Fissures IDL struct Plottable (outside code not served here): points in pixels.
package edu.iris.Fissures;

public class Plottable {

    public int[] x_coor;

    public int[] y_coor;

    public Plottable(int[] x_coor, int[] y_coor) {
        this.x_coor = x_coor;
        this.y_coor = y_coor;
    }
}
