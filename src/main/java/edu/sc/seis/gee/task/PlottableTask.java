/*
 * Shows one day of plottable seismic data for a station picked on a map, with event arrivals, and
 * can refresh it while the chosen day is today. configure reads the task parameters, looks up the
 * event query, TauP and toolbar tasks, puts a station combo box on the toolbar and starts a
 * background thread that connects that box to a channel chooser. invoke sets up the plottable data
 * center proxy and the controls on first use; each station choice then calls loadData, which
 * places the display and queues a PlottableLoader on a one-worker pool. The loader picks the BH
 * channel for the chosen orientation, queries that day's events, computes arrivals and fetches the
 * plottable for the display. When the day is today it arms a fifteen-minute timer whose
 * DayReloader resets the date and loads again.
 */
package edu.sc.seis.gee.task;

import edu.iris.Fissures.Area;
import edu.iris.Fissures.Dimension;
import edu.iris.Fissures.IfEvent.EventAccessOperations;
import edu.iris.Fissures.IfNetwork.Channel;
import edu.iris.Fissures.IfNetwork.ChannelId;
import edu.iris.Fissures.IfNetwork.Station;
import edu.iris.Fissures.IfPlottable.PlottableNotAvailable;
import edu.iris.Fissures.IfPlottable.UnsupportedDimension;
import edu.iris.Fissures.Plottable;
import edu.iris.Fissures.Quantity;
import edu.iris.Fissures.Time;
import edu.iris.Fissures.TimeRange;
import edu.iris.Fissures.model.GlobalAreaImpl;
import edu.iris.Fissures.model.MicroSecondDate;
import edu.iris.Fissures.model.QuantityImpl;
import edu.iris.Fissures.model.UnitImpl;
import edu.sc.seis.TauP.Arrival;
import edu.sc.seis.fissuresUtil.cache.AbstractJob;
import edu.sc.seis.fissuresUtil.cache.BulletproofVestFactory;
import edu.sc.seis.fissuresUtil.cache.JobTracker;
import edu.sc.seis.fissuresUtil.cache.ProxyPlottableDC;
import edu.sc.seis.fissuresUtil.cache.WorkerThreadPool;
import edu.sc.seis.fissuresUtil.chooser.ChannelChooser;
import edu.sc.seis.fissuresUtil.chooser.ClockUtil;
import edu.sc.seis.fissuresUtil.chooser.StationSelectionListener;
import edu.sc.seis.fissuresUtil.display.DisplayUtils;
import edu.sc.seis.fissuresUtil.display.PlottableDisplay;
import edu.sc.seis.fissuresUtil.exceptionHandler.GlobalExceptionHandler;
import edu.sc.seis.fissuresUtil.namingService.FissuresNamingService;
import edu.sc.seis.gee.CommonAccess;
import edu.sc.seis.gee.NetworkGateKeeper;
import edu.sc.seis.gee.NoCorbaException;
import edu.sc.seis.gee.NoNetworkException;
import edu.sc.seis.gee.configurator.ConfigurationException;
import edu.sc.seis.gee.configurator.DefaultParamNames;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.CalendarUtils;
import net.sf.nachocalendar.components.DateField;

import org.apache.log4j.Category;
import org.omg.CORBA.COMM_FAILURE;

public class PlottableTask extends JPanel implements Task {

    /**
     * Stores params so ChannelChooserLoader can read channelChooserTask from them later on its own
     * thread. The queryEventsTask and TauPTask keys, the server DNS and name, and this task's ID
     * must all name entries that CommonAccess can resolve.
     */
    public void configure(Map params) throws ConfigurationException {
        setLayout(new BorderLayout());
        configParams = params;
        
        // Placeholder is optional; when present its task must be a PlaceholderImage, whose panel
        // invoke shows until loadData swaps in the display.
        if (params.containsKey("Placeholder")) { 
            String placeholderID = (String) params.get("Placeholder");
            TaskAction placeholderTA = CommonAccess.getCommonAccess().getTaskAction(placeholderID);
            placeholder = (PlaceholderImage) placeholderTA.getTask();     
        }
        
        CommonAccess commonAccess = CommonAccess.getCommonAccess();
        String taskId = (String)configParams.get("queryEventsTask");
        TaskAction taskAction = commonAccess.getTaskAction(taskId);
        queryEventsTask = (QueryEventsTask)taskAction.getTask();
        serverDNS = (String)configParams.get(DefaultParamNames.SERVER_DNS);
        serverName = (String)configParams.get(DefaultParamNames.SERVER_NAME);

        taskId = (String)configParams.get("TauPTask");
        taskAction = commonAccess.getTaskAction(taskId);
        // A TauP load failure is reported and ends configuration here, so the server check is
        // skipped, the selector is never put on the toolbar and no channel chooser is attached.
        try{ 
            taupTask = (TauPTask)taskAction.getTask();
        }catch(ConfigurationException e){
            GlobalExceptionHandler.handle("Problem loading taup task", e);
            return;
        }

        // Both server values must be non-empty because invoke uses them to find the plottable data
        // center; a missing or empty value stops configuration with an exception.
        if(serverDNS == null || serverDNS.length() == 0 || serverName == null || serverName.length() == 0)
            throw new ConfigurationException("Invlaid server specification: dns="+serverDNS+" name="+serverName);

        // The selector goes on the toolbar of this task's own action, found through its own task
        // ID.
        taskId = (String)configParams.get(DefaultParamNames.TASK_ID);
        taskAction = commonAccess.getTaskAction(taskId);
        taskAction.addToToolBar(stationSelector);

        // The chooser is loaded off the calling thread at below-normal priority; until it
        // finishes, the selector has no chooser and getSelectedChannels returns an empty array.
        Thread t = new Thread(new ChannelChooserLoader(), "Station Selector Loader");
        t.setPriority(Thread.NORM_PRIORITY - 1);
        t.start();
    }
    
    /**
     * Runs once from configure and is the only place the selector gets its channel chooser,
     * together with the listener that feeds map selections into setStations.
     */
    private class ChannelChooserLoader implements Runnable{
        public void run(){
            CommonAccess commonAccess = CommonAccess.getCommonAccess();
            String taskId = (String)configParams.get("channelChooserTask");
            TaskAction taskAction = commonAccess.getTaskAction(taskId);
            try{ 
                channelChooserTask = (ChannelChooserTask)taskAction.getTask();
                stationSelector.setChannelChooser(channelChooserTask.getChannelChooser());
            }catch(NoNetworkException e){
                GlobalExceptionHandler.handle(e);
            }catch(ConfigurationException e){
                GlobalExceptionHandler.handle("Problem loading the channel chooser", e);
            }            
        }
    }


    /**
     * Can be called more than once: the CORBA check, proxy lookup and createGUI run only until
     * createGUI sets initialized. NoCorbaException is thrown before initialized is set, so a later
     * call tries again.
     */
    public void invoke() throws Exception {
        // The placeholder panel is added on the first call only, and loadData removes it once the
        // display is shown.
        if (placeholder != null && placeholderPanel == null){
            placeholderPanel = placeholder.generateImagePanel();
            add(placeholderPanel);
        }
        if (! initialized){
            if (!NetworkGateKeeper.corbaAccessAllowed()) {
                throw new NoCorbaException();
            }
            FissuresNamingService fissuresNamingService = CommonAccess.getCommonAccess().getFissuresNamingService(); 
            // This vested proxy is the object getPlottable asks for each day's data.
            plottableCache = BulletproofVestFactory.vestPlottableDC(serverDNS,
                                                                    serverName,
                                                                    fissuresNamingService);
            createGUI();  
        }
    }
    
    public PlottableDisplay getDisplay(){
        return disp;
    }


    public void destroy() {
        if(reloadTimer != null)
            reloadTimer.stop();
    }
    
    /**
     * Builds the control strip only once, and sets initialized even when the block is skipped. The
     * date chooser starts at midnight GMT of the current day via setTimeOnDate.
     */
    public void createGUI() throws Exception{
        if (! initialized){
            // Create GUI
            Date start = setTimeOnDate(ClockUtil.now(), true);
            pDateChooser = new PlottableDateChooser(this, start);
            ScalingSliders ss = new ScalingSliders(this);      
            // These strings are compared with equals against DisplayUtils.getOrientationName in
            // getChannel, so a selection that matches no channel's name gives no channel and
            // nothing is loaded.
            Object[] objectArray = {"Up","North","East"};
            orientationSelector = new JComboBox(objectArray);

            JLabel orientationLabel = new JLabel("Orientation:");
            JPanel orientationPanel = new JPanel(new BorderLayout());
            orientationPanel.add(orientationLabel, BorderLayout.WEST);
            orientationPanel.add(orientationSelector, BorderLayout.CENTER);

            GridBagLayout controlLayout = new GridBagLayout();
            JPanel controlPanel = new JPanel(controlLayout);
            GridBagConstraints gbc = new GridBagConstraints();
            // The scaling sliders take all extra width (weightx 1); the date chooser and
            // orientation panel after them keep their preferred widths.
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            controlLayout.setConstraints(ss, gbc);
            controlPanel.add(ss);
            gbc.weightx = 0.0;
            controlLayout.setConstraints(pDateChooser, gbc);
            controlPanel.add(pDateChooser);
            controlLayout.setConstraints(orientationPanel, gbc);
            controlPanel.add(orientationPanel);

            // Only the controls go north; loadData later fills the center with the scrolled
            // display.
            add(controlPanel, BorderLayout.NORTH);
        }   
        initialized = true;
    }
    
    
    /**
     * Starts the worker thread to kick off the whole day viewer machinery.
     * 
     */
    public void loadData(){
        // Called from setStations on each station choice and from DayReloader. The display
        // replaces the placeholder only on the first call; every call queues the same
        // plottableLoader job.
        if (! dispAdded){
            if (placeholderPanel != null){
                remove(placeholderPanel);
            }           
            add(new JScrollPane(disp), BorderLayout.CENTER);
            dispAdded = true;
        }
        loaderPool.invokeLater(plottableLoader);
    }
    
    /**
     * Created with one worker, so queued loads run on that worker rather than on the thread that
     * calls loadData.
     */
    WorkerThreadPool loaderPool = new WorkerThreadPool("Plottable Loader", 1);

    /**
     * A job to asynchronously load the data.  
     */
    static class PlottableLoader extends AbstractJob{
        private final PlottableTask plottableTask;
        
        public PlottableLoader(PlottableTask plottableTask) {
            super("Plottable Loader");
            this.plottableTask = plottableTask;
            JobTracker.getTracker().add(this);
            setFinished();
        }

        /**
         * Steps run in order: channel id, events for the chosen day, arrivals for those events,
         * then the plottable itself. The channel id lookup shows a warning dialog and returns null
         * when no matching channel is selected, and the job then stops without touching the
         * display.
         */
        public void runJob() {
            setFinished(false);
            ChannelId id = plottableTask.getChannelId();
            if (id == null) return;
            EventAccessOperations[] events = null;
            try{
                setStatus("Getting events");
                // Events and the plottable are both taken from the same chosen day, so the
                // arrivals line up with the traces shown.
                events = plottableTask.queryEvents(plottableTask.pDateChooser.getStart());
                Arrival[][] arrivals = plottableTask.getArrivalsFromEvent(events);
                String stationName = plottableTask.getStationName();
                setStatus("Updating day viewer");
                plottableTask.disp.setPlottable(plottableTask.getPlottable(id), stationName,
                     (String) plottableTask.orientationSelector.getSelectedItem(),
                     plottableTask.pDateChooser.getStart(), id, events, arrivals);
                                
            }catch(ConfigurationException e){
                GlobalExceptionHandler.handle("Trouble getting events for plottable", e);
                setFinished();
                return;
            }catch(NoNetworkException e){
                GlobalExceptionHandler.handle(e);
                setFinished();
                return;
            }
            setStatus("Starting day viewer reloader");
            // The timer is made once, with an empty listener, and reused; the previous DayReloader
            // is detached first so each loader run leaves at most one reloader on the timer.
            if(plottableTask.reloadTimer != null)
                plottableTask.reloadTimer.removeActionListener(plottableTask.dayReloader);
            else
                plottableTask.reloadTimer = new Timer(FIFTEEN_MINUTES, new ActionListener(){
                public void actionPerformed(ActionEvent e){
                }
            });
            // A reloader is attached only when the chosen day is today and network access is
            // allowed. Otherwise nothing is attached, and a timer tick runs only the empty
            // listener.
            if(plottableTask.pDateChooser.isToday() && NetworkGateKeeper.corbaAccessAllowed()){
                plottableTask.dayReloader = plottableTask.new DayReloader();
                plottableTask.reloadTimer.addActionListener(plottableTask.dayReloader);
                plottableTask.reloadTimer.start();
            }
            setFinished();

        }
    }

    private void showData(ChannelId id, String stationName){
        
    }

    /**
     * Makes one row per event, in event order, each holding TauP arrivals from that event to the
     * channel picked by the current orientation; an empty event array gives an empty result.
     */
    private Arrival[][] getArrivalsFromEvent(EventAccessOperations[] events){
        Arrival[][] arrivals = new Arrival[events.length][];
        Channel chan = getChannel();
        for (int i = 0; i < events.length; i++) {
            arrivals[i] = taupTask.getArrivals(chan, events[i]);
        }
        return arrivals;
    }

    /**
     * Returns the first selected BH channel whose orientation name equals the combo box choice, or
     * null when no station is selected or none matches.
     */
    public Channel getChannel() {
        Channel[] channels = getChannels();
        String orientation = (String) orientationSelector.getSelectedItem();
        for (int i = 0; i < channels.length; i++) {
            if (DisplayUtils.getOrientationName(channels[i].get_id().channel_code).equals(orientation)){
                return channels[i];
            }
        }
        return null;
    }

    public Channel[] getChannels(){
        return stationSelector.getSelectedChannels();
    }

    /**
     * find the channel id the user has selected.
     *
     * @return the chanId, or null if the user hasn't selected a channel.
     */
    private ChannelId getChannelId() {
        Channel chan = getChannel();
        // Null here covers both no station and no BH channel for the chosen orientation;
        // PlottableLoader treats null as nothing to load.
        if(chan == null){
            JOptionPane.showMessageDialog(null, "You must select a station on the map before attempting to reload the data in the day viewer", "No station selected", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        
        return getChannel().get_id();
    }
    private String getStationName() {
        return stationSelector.getStationName();
 }


    /**
     * Asks for the chosen GMT year and day of year at a fixed 6000 by 30 size. A COMM_FAILURE
     * retries by recursion: failures one to five each recurse, and the sixth finds the counter at
     * 5, resets it and reports, so there are six tries in all. Success resets the counter, and
     * every reported failure returns an empty array.
     */
    private Plottable[] getPlottable(ChannelId id){
        Dimension dimension = new Dimension(6000, 30);

        try{
            Plottable[] results = plottableCache.get_for_day(id,
                                                             getYear(),
                                                             getJulianDay(),
                                                             dimension);
            consecutiveFailures = 0;
            return results;
        }catch(PlottableNotAvailable e){
            GlobalExceptionHandler.handle(e);
        }catch(UnsupportedDimension e){
            GlobalExceptionHandler.handle(e);
        }catch(COMM_FAILURE e){
            if (consecutiveFailures++ < 5) {
                return getPlottable(id);
            }
            consecutiveFailures = 0;
            GlobalExceptionHandler.handle(e);
        }
        return new Plottable[0];
    }

    /**
     * Shared by the recursive retries in getPlottable; reset there on success and after the last
     * failed retry.
     */
    private int consecutiveFailures = 0;
    
    
    /**
     * Destroys the previous tool before replacing it, so only the latest tool set here is left
     * undestroyed.
     */
    public void setPlottableTool(Task plottableTool) {
        if(this.plottableTool != null)
            this.plottableTool.destroy();
        this.plottableTool = plottableTool;
    }

    public Task getPlottableTool() {
        return plottableTool;
    }
    
    /**
     * An ActionListener that reloads the day viewer every time
     * it is executed.
     */
    private class DayReloader implements ActionListener{
        /**
         * setStart trims the time to midnight GMT, so a tick after midnight moves the view to the
         * new day; isToday then still holds and the timer keeps reloading.
         */
        public void actionPerformed(ActionEvent e){
            pDateChooser.setStart(ClockUtil.now());
            // A Swing Timer fires on the event dispatch thread, so the reload goes through
            // loadData, which queues it on loaderPool like any other load.
            loadData();
        }
    }
    
    /**
     * Takes the date selected in the Date Chooser
     * field and gets the julian day.
     *
     * @return int
     */
    private int getJulianDay(){
        // Read in GMT to match the date chooser, which formats and trims dates in GMT; for
        // example, February 1 gives day 32.
        Date dateChosen = pDateChooser.getStart();

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(dateChosen);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Takes the date selected in the Date Chooser
     * field and extracts the year.
     *
     * @return int
     */
    private int getYear(){
        // Also read in GMT, so the year and day of year passed to get_for_day describe the same
        // day.
        Date dateChosen = pDateChooser.getStart();

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(dateChosen);
        return calendar.get(Calendar.YEAR);
    }
    

    /**
     * Builds a window from 00:00:00 to 23:59:59 on the date's GMT year, month and day, then passes
     * a global area and depths from 0 to 1000 km, with the remaining arguments given as shown.
     */
    private EventAccessOperations[] queryEvents(Date date) throws ConfigurationException, NoNetworkException{
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date);

        GregorianCalendar gregorianCalendarBegin = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0 ,0 , 0);
        GregorianCalendar gregorianCalendarEnd = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23 ,59 , 59);

        gregorianCalendarBegin.setTimeZone(TimeZone.getTimeZone("GMT"));
        gregorianCalendarEnd.setTimeZone(TimeZone.getTimeZone("GMT"));

        Time startTime = new MicroSecondDate(gregorianCalendarBegin.getTime()).getFissuresTime();
        Time endTime = new MicroSecondDate(gregorianCalendarEnd.getTime()).getFissuresTime();

        TimeRange timeRange = new TimeRange(startTime, endTime);
        UnitImpl depthUnit = UnitImpl.KILOMETER;
        Quantity minDepth = new QuantityImpl(0.0, depthUnit);
        Quantity maxDepth = new QuantityImpl(1000.0, depthUnit);
        String[] magTypes = new String[0];
        String[] catalogs = new String[0];
        String[] contributors = new String[0];
        Area area = new GlobalAreaImpl();

        return queryEventsTask.queryEvents(area,
                                        minDepth, maxDepth, timeRange, magTypes, 0, 8,
                                        catalogs, contributors);
    }
    
    
    /**
     * Two sliders that push each change straight to the shared display: amplitude as hundredths of
     * a scale factor and spacing as a raw offset.
     */
    static class ScalingSliders extends JPanel {
        private final PlottableTask plottableTask;

        private ScalingSliders(PlottableTask plottableTask) {
            this.plottableTask =plottableTask;
            Hashtable labelTable;

            // Create the Amplitude slider
            int min = 25;
            int max = 525;
            int start = 100;
            // Values are hundredths of the amplitude scale: 25 to 525 maps to 0.25 to 5.25,
            // starting at 1.0, as worked out in fireAmplitudeChanged.
            JSlider ampSlider = new JSlider(JSlider.HORIZONTAL, min, max, start);// multiply by 100
            ampSlider.setMajorTickSpacing(100);
            ampSlider.setPaintTicks(true);
            labelTable = new Hashtable();
            labelTable.put(new Integer(min), new JLabel("Tiny"));
            labelTable.put(new Integer(max), new JLabel("Huge"));
            ampSlider.setLabelTable(labelTable);
            ampSlider.setPaintLabels(true);

            ampSlider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent ce) {
                    fireAmplitudeChanged(ce);
                }
            });

            JLabel ampLabel = new JLabel("Amplitude:");

            // Create the Spacing slider!
            min = 10;
            max = 110;
            start = 30;
            // Spacing goes to the display unchanged as its offset, from 10 to 110, starting at 30.
            JSlider spacingSlider = new JSlider(JSlider.HORIZONTAL, min, max, start);
            spacingSlider.setMajorTickSpacing(20);
            spacingSlider.setPaintTicks(true);
            labelTable = new Hashtable();
            labelTable.put(new Integer(min), new JLabel("Close"));
            labelTable.put(new Integer(max), new JLabel("Distant"));
            spacingSlider.setLabelTable(labelTable);
            spacingSlider.setPaintLabels(true);

            spacingSlider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent ce) {
                    fireSpacingChanged(ce);
                }
            });

            JLabel spacingLabel = new JLabel("Spacing:");

            // put it all together
            GridBagLayout gb = new GridBagLayout();
            setLayout(gb);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Each label takes a RELATIVE cell and its slider the REMAINDER, so each label shares
            // a row with its slider and only the sliders stretch.
            gbc.gridwidth = GridBagConstraints.RELATIVE;

            gb.setConstraints(ampLabel, gbc);
            add(ampLabel);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;

            gb.setConstraints(ampSlider, gbc);
            add(ampSlider);
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbc.weightx = 0;
            gbc.ipadx = 3; //fudge factor for extra wide slider
            gb.setConstraints(spacingLabel, gbc);
            add(spacingLabel);
            gbc.weightx = 1;
            gbc.ipadx = 0;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gb.setConstraints(spacingSlider, gbc);
            add(spacingSlider);
        }

        public void fireAmplitudeChanged(ChangeEvent ce) {
            // Casting to float before dividing keeps the fraction: a value of 150 gives 1.5, where
            // integer division would give 1.
            float amp = (float) ( (JSlider) ce.getSource()).getValue() / 100;
            plottableTask.disp.setAmpScale(amp);
        }

        public void fireSpacingChanged(ChangeEvent ce) {
            int offset = ( (JSlider) ce.getSource()).getValue();
            plottableTask.disp.setOffset(offset);
        }
    }
    
    /**
     * A toolbar combo box holding the names of the stations last chosen on the map; stationsByName
     * maps those names to the Station objects used to look up channels.
     */
    static class StationSelector extends JComboBox{
        
        private Map stationsByName;
        private ChannelChooser chanChooser;

        final PlottableTask plottableTask;

        public StationSelector(PlottableTask plottableTask){
            this.plottableTask = plottableTask;
            stationsByName = new HashMap();
            // This prompt is not a key in stationsByName, so while it is showing getSelectedChannels
            // returns an empty array.
            addItem("Select a station in the map to load data in the day viewer");
        }
        
        /**
         * Each map selection replaces the list with that one station, which also queues a load
         * through setStations.
         */
        public void setChannelChooser(ChannelChooser chanChooser){
            this.chanChooser = chanChooser;
            chanChooser.addStationSelectionListener(new StationSelectionListener(){
                public void stationSelected(Station station) {
                    setStations(new Station[] {station});
                }
            });
        }
        
        /**
         * An empty array changes nothing. Otherwise the list is rebuilt without duplicate names,
         * and the selection moves to a name missing from the previous list. For example, with {A}
         * before and {B, A} now, B is new and index 0 is selected, while A leaves the selection
         * alone.
         */
        public void setStations(Station[] stations){
            if (stations.length > 0){                
                removeAllItems();
                
                Map newStationsByName = new HashMap();
                int j = 0;
                for(int i = 0; i < stations.length; i++){
                    if(newStationsByName.containsKey(stations[i].name))
                        continue;
                    newStationsByName.put(stations[i].name, stations[i]);
                    addItem(stations[i].name);
                    if(! stationsByName.containsKey(stations[i].name))
                        setSelectedIndex(j);
                    // j counts only the names actually added, so it stays equal to each name's
                    // index in the box even when duplicates are skipped.
                    j++;
                }
                // Replaced only after the loop, so the loop compares against the names from the
                // previous call.
                stationsByName = newStationsByName;
                try{
                    CommonAccess.getCommonAccess().getTaskAction(plottableTask).checkDisplayLocation();
                }catch(ConfigurationException e){
                    GlobalExceptionHandler.handle(e);
                }
                // The load always follows a rebuilt list, so choosing a station on the map is
                // enough to refresh the display.
                plottableTask.loadData();
            }   
        }
        /** Returns the BH band channels for the selected station. */
        public Channel[] getSelectedChannels(){
            if (chanChooser != null) {
                Station selected = (Station)stationsByName.get(getSelectedItem());
                if (selected != null) {
                    // Channels are asked for at the start of the chosen day, and only codes
                    // beginning with BH in any case are kept: BHZ and bhn pass, LHZ does not.
                    Channel[] channels = chanChooser.getChannels(selected,
                             new MicroSecondDate(plottableTask.pDateChooser.getStart()));
                    List wantedChannels = new ArrayList();
                    for (int i = 0; i < channels.length; i++) {
                        if (channels[i].get_code().toUpperCase().startsWith("BH")) {
                            wantedChannels.add(channels[i]);
                        }
                    }
                    return (Channel[])wantedChannels.toArray(new Channel[0]);
                }
            }
            return new Channel[0];
        }
        public String getStationName(){
            // Returns the displayed text, which is still the prompt if no station has been chosen
            // yet.
            return (String) super.getSelectedItem();
        }

    }

    /**
     * A single GMT date field; getStart and getEnd read it as the first and last millisecond of
     * that day.
     */
    static class PlottableDateChooser extends JPanel{
        private DateField startDF;
        private DateFormatter dateFormatter;
        private final PlottableTask plottableTask;

        public PlottableDateChooser(PlottableTask plottableTask, Date initialStartTime){
            this.plottableTask = plottableTask;
            Box vBox = Box.createVerticalBox();
            vBox.add(Box.createVerticalGlue());
            JLabel label = new JLabel("Choose Day: ");
            vBox.add(label);

            // Formats and parses in GMT so the displayed day agrees with setTimeOnDate, which also
            // trims in GMT.
            DateFormat dFormat = new SimpleDateFormat("MMM dd, yyyy");
            dFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            dateFormatter = new DateFormatter(dFormat);
            startDF = CalendarFactory.createDateField(dateFormatter);

            startDF.setValue(initialStartTime);
            vBox.add(startDF);
            vBox.add(Box.createVerticalGlue());

            Box hBox = Box.createHorizontalBox();
            hBox.add(Box.createHorizontalGlue());
            hBox.add(vBox);
            hBox.add(Box.createHorizontalGlue());
            add(hBox);
        }

        public Date getStart(){
            return getDate(startDF, true);
        }
        
        public Date getEnd(){
            return getDate(startDF, false);
        }
        
        public Date getDate(DateField control, boolean isStart){
            // If the field value cannot be converted, the error is reported and the current time
            // is returned without trimming.
            try{
                return setTimeOnDate(CalendarUtils.convertToDate(control.getValue()), isStart);
            }catch (ParseException e){
                GlobalExceptionHandler.handle("problem setting end date. returning now as the date", e);
                return ClockUtil.now();
            }
        }
        
        public void setStart(Date d){
            setDate(startDF, d, true);
        }
        
        private void setDate(DateField control, Date d, boolean isStart){
            // The stored value is already trimmed, so reading it back through getStart gives the
            // same day start.
            control.setValue(setTimeOnDate(d, isStart));
        }
        
        public boolean isToday(){
            return CalendarUtils.isToday(getStart());
        }

    }
    
    /**
     * Keeps the GMT calendar day of d and sets its time to the start (00:00:00.000) or end
     * (23:59:59.999). For example, 15:30 GMT on the 3rd gives 00:00 on the 3rd as a start and
     * 23:59:59.999 on the 3rd as an end.
     */
    public static Date setTimeOnDate(Date d, boolean isStart){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(d);
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        int millis = 0;

        if (! isStart) {
          hours = 23;
          minutes = 59;
          seconds = 59;
          millis = 999;
        }
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE,  minutes);
        cal.set(Calendar.SECOND,  seconds);
        cal.set(Calendar.MILLISECOND, millis);
        
        return new MicroSecondDate(cal.getTime());

    }

    private static final Insets HORIZONTAL_SPACER = new Insets(0,5,0,5);

    private static final Insets ZERO = new Insets(0,0,0,0);
    
    private Map configParams;
    
    /**
     * Read by PlottableLoader, StationSelector and DayReloader for the chosen day; null until
     * createGUI runs.
     */
    PlottableDateChooser pDateChooser;

    private QueryEventsTask queryEventsTask;

    private TauPTask taupTask;

    /**
     * Created with the task; loadData adds it to the panel on first use, and the sliders and the
     * loader update it.
     */
    private PlottableDisplay disp = new PlottableDisplay();

    private boolean initialized = false;

    private boolean dispAdded = false;

    private String serverDNS;

    private String serverName;

    private ChannelChooserTask channelChooserTask;

    private ProxyPlottableDC plottableCache;

    private JComboBox orientationSelector;
    
    static Category logger = Category.getInstance(PlottableTask.class.getName());
    
    /**
     * Made by the first PlottableLoader run that gets past the event query, and stopped by
     * destroy.
     */
    private Timer reloadTimer;
    
    private DayReloader dayReloader;
    
    /**
     * Created with the task so configure can put it on the toolbar before any controls exist.
     */
    private StationSelector stationSelector = new StationSelector(this);
    
    /**
     * Reload interval in milliseconds for the Swing Timer: 1000 * 60 * 15 = 900000.
     */
    private static final int FIFTEEN_MINUTES = 1000 * 60 * 15;

    private Task plottableTool = null;
    
    private PlaceholderImage placeholder;
    
    private JComponent placeholderPanel;
    
    /**
     * The one job that every loadData call queues on loaderPool.
     */
    private PlottableLoader plottableLoader = new PlottableLoader(this);
}// PlottableTask
