// Stand-in for the Fissures model class GlobalAreaImpl (outside code not served here): the whole earth.
package edu.iris.Fissures.model;

import edu.iris.Fissures.Area;

public class GlobalAreaImpl implements Area {
}
