// Stand-in for the Fissures model class QuantityImpl (outside code not served here).
package edu.iris.Fissures.model;

import edu.iris.Fissures.Quantity;

public class QuantityImpl extends Quantity {

    public QuantityImpl(double value, UnitImpl the_units) {
        this.value = value;
        this.the_units = the_units;
    }
}
