/*
 * A SAXTask whose phase names are gathered while the configuration is parsed, so its configure
 * does nothing. A PhaseListHandler hands each phase element to a PhaseHandler, which adds the
 * trimmed text to the shared phases list when the element finishes. getArrivals then passes those
 * phases, in document order, to ConstantVelocitySphere together with the preferred origin's depth
 * and position and the station's position.
 */
package edu.sc.seis.gee.task;

import edu.iris.Fissures.IfEvent.EventAccessOperations;
import edu.iris.Fissures.IfEvent.Origin;
import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.Location;
import edu.sc.seis.TauP.Arrival;
import edu.sc.seis.TauP.ConstantVelocitySphere;
import edu.sc.seis.gee.configurator.AbstractHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * Travel times of its phases from an event to a channel's station. The phases come from its
 * complexValue: &lt;phase&gt;P&lt;/phase&gt;&lt;phase&gt;S&lt;/phase&gt;.
 */
public class TauPTask implements SAXTask {

    public AbstractHandler getConfigureHandler(String propName, XMLReader parser,
            AbstractHandler parent) {
        return new PhaseListHandler(parser, parent);
    }

    class PhaseListHandler extends AbstractHandler {

        PhaseListHandler(XMLReader parser, AbstractHandler parent) {
            super(parser, parent);
        }

        public void startElement(String namespaceURI, String localName,
                String qName, Attributes atts) {
            // Elements other than phase are ignored.
            if(localName.equals("phase")) {
                parser.setContentHandler(new PhaseHandler(parser, this));
            }
        }
    }

    class PhaseHandler extends AbstractHandler {

        PhaseHandler(XMLReader parser, AbstractHandler parent) {
            super(parser, parent);
        }

        public void characters(char ary[], int start, int length) {
            // SAX may split one element's text over several characters calls, so the pieces are
            // joined before use.
            phase += new String(ary, start, length);
        }

        protected void finished() {
            // Trimmed, so a phase element holding " P " adds just P.
            phases.add(phase.trim());
        }

        String phase = "";
    }

    public void configure(Map params) {}

    public void invoke() {}

    public void destroy() {}

    public Arrival[] getArrivals(Channel chan, EventAccessOperations event) {
        Origin origin = event.get_preferred_origin();
        Location from = origin.my_location;
        Location to = chan.my_station.my_location;
        // depth.value is passed as is, with no unit conversion; the phases keep the order they had
        // in the configuration.
        return ConstantVelocitySphere.getArrivals((String[])phases.toArray(new String[0]),
                                                  from.depth.value,
                                                  from.latitude,
                                                  from.longitude,
                                                  to.latitude,
                                                  to.longitude);
    }

    private final List phases = new ArrayList();
}
