/*
 * Gson shape of the discovery index: a list of plates, each with a template style and its
 * services. Field names must match the JSON keys.
 */
package com.pelnelix.ventures.tm_discover.pojo;

import java.util.List;

public class Plates {

    public List<Plate> plateList;

    public static class Plate {
        public String templateName;
        public String plateName;
        /** 1 shows the plate name as a title. */
        public int showName;
        public TemplateConf templateConf;
        public List<Service> serviceLists;
    }

    public static class TemplateConf {
        /** "jgg" (nine-grid), "list" or "banner". */
        public String style;
    }

    public static class Service {
        public String serviceName;
        public String plateName;
        public boolean isLoc;
    }
}
