// Stand-in for the Fissures IDL struct Quantity (outside code not served here): a value and its unit.
package edu.iris.Fissures;

import edu.iris.Fissures.model.UnitImpl;

public class Quantity {

    public double value;

    public UnitImpl the_units;
}
