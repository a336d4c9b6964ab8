// Stand-in for the upgrade host's plug-in base class.
package com.bea.plateng.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class AbstractPlugIn {

	private final PlugInDefinition _definition;
	private final List<Consumer<PlugInMessageObservation>> _observers = new ArrayList<>();

	public AbstractPlugIn(PlugInDefinition definition) throws PlugInException {
		_definition = definition;
	}

	public String getName() {
		return _definition.getName();
	}

	public void prepare(PlugInContext context) throws PlugInException {
	}

	public abstract void execute() throws PlugInException;

	/** Registered by the host; each is handed every observation. */
	public void addObserver(Consumer<PlugInMessageObservation> observer) {
		_observers.add(observer);
	}

	public void updateObservers(PlugInMessageObservation observation) {
		for (Consumer<PlugInMessageObservation> observer : _observers) {
			observer.accept(observation);
		}
	}
}
