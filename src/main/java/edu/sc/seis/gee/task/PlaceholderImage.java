package edu.sc.seis.gee.task;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Makes panels showing the image named by its "image" configuration, a blank one when there is
 * none.
 */
public class PlaceholderImage implements Task {

    public void configure(Map params) {
        image = (String)params.get("image");
    }

    public void invoke() {}

    public void destroy() {}

    public JComponent generateImagePanel() {
        // The name is looked up from the classpath root; a missing resource gives the same blank
        // as no name.
        URL url = image == null ? null : getClass().getResource("/" + image);
        return new JLabel(url != null ? new ImageIcon(url)
                : new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)));
    }

    private String image;
}
