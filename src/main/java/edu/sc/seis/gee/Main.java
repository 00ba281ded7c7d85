package edu.sc.seis.gee;

import edu.sc.seis.gee.configurator.ConfigurationHandler;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.xml.sax.InputSource;

/**
 * Starts the program: reads the configuration named on the command line, else the shipped one,
 * and opens the main window with its menus and initial tasks.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        // A path given as the first argument wins; otherwise the configuration is read from the
        // root of the classpath.
        String uri = args.length > 0 ? new File(args[0]).toURI().toString()
                : Main.class.getResource("/configuration.xml").toString();
        final ConfigurationHandler config = ConfigurationHandler.parse(new InputSource(uri));
        // Parsing has already registered every task; the window is built and the initial tasks run
        // on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = CommonAccess.getCommonAccess().getMainFrame();
                frame.setJMenuBar(config.getMenuBar());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(1000, 750);
                frame.setVisible(true);
                config.startTasks();
            }
        });
    }
}
