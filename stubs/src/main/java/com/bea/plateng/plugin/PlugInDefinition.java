// Stand-in for the upgrade host's plug-in definition: the plug-in's name.
package com.bea.plateng.plugin;

public class PlugInDefinition {

	private final String _name;

	public PlugInDefinition(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
