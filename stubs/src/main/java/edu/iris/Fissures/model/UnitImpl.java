// Stand-in for the Fissures model class UnitImpl (outside code not served here): the units called here.
package edu.iris.Fissures.model;

public class UnitImpl {

    public static final UnitImpl KILOMETER = new UnitImpl("km");

    public final String name;

    private UnitImpl(String name) {
        this.name = name;
    }
}
