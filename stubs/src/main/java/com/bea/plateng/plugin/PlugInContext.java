// Stand-in for the upgrade host's plug-in context: values by key, shared by the plug-ins of one run.
package com.bea.plateng.plugin;

import java.util.HashMap;

public class PlugInContext extends HashMap<String, Object> {
}
