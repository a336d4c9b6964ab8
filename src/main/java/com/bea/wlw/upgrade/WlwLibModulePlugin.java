/*
 * Plug-in that runs the shared library update during domain upgrade, but only for domains that
 * contain one of the cg JDBC resources. prepare stores this plug-in in the context for
 * WlwDomainHelper's logging and loads the domain tree. execute relies on both fields that prepare
 * sets, so it must run after prepare.
 */
package com.bea.wlw.upgrade;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;

import weblogic.management.ManagementException;
import weblogic.management.configuration.DomainMBean;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

public class WlwLibModulePlugin extends AbstractPlugIn{

	private DomainMBean _domainBean;
	private PlugInContext ctx = null;

	
	
	public WlwLibModulePlugin(PlugInDefinition definition) throws PlugInException {
		super(definition);
	}
	
     
	@Override
 	public void prepare( PlugInContext context ) throws PlugInException {
		super.prepare( context );
		ctx = context;
		// Registered before the domain tree check, so the entry is in the context even when
		// prepare then throws.
		ctx.put(WlwDomainHelper.UPGRADE_PLUGIN, this);
		_domainBean = 
			( DomainMBean ) context.get(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY);
		if( _domainBean == null ) {
			throw new PlugInException(
        		this.getName(), 
				UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"));
		}
	}

	public void execute() throws PlugInException {
		try {
			if (! WlwDomainHelper.isWLSDomain(_domainBean, ctx)) {
			   // A new processor is built on each run; its constructor computes the library list
			   // and paths.
			   WlwLibModuleConfigProcessor updater = new WlwLibModuleConfigProcessor(this);
				updater.updateConfiguration(_domainBean);
			} else {
				UpgradeHelper.log(this, "current domain is pure WLS domain!");
			}
		}
		catch ( ManagementException e ) {
			throw new PlugInException(
				this.getName(), UpgradeHelper.i18n("WlwPlugin.exception"), e);
		}
	}


}
