/*
 * Plug-in that adds the web-service JMS resources and deletes an obsolete deployment, only in
 * domains that contain one of the cg JDBC resources. prepare loads the domain tree and registers
 * this plug-in in the context. execute hands the domain to a WlwApplicationConfigProcessor, which
 * reports progress back through updateStatus.
 */
package com.bea.wlw.upgrade;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;
import com.bea.plateng.plugin.PlugInDefinition;
import com.bea.plateng.plugin.PlugInException;
import com.bea.plateng.plugin.PlugInMessageObservation;

import weblogic.management.ManagementException;
import weblogic.management.configuration.DomainMBean;
import weblogic.upgrade.UpgradeHelper;
import weblogic.upgrade.domain.DomainPlugInConstants;

public class WlwPlugin extends AbstractPlugIn {

	private DomainMBean _domainBean;
	private PlugInContext _context;

	public WlwPlugin ( PlugInDefinition definition )  throws PlugInException {
		super( definition );
	}
	
 	/* (non-Javadoc)
	 * @see com.bea.plateng.plugin.PlugIn#prepare(com.bea.plateng.plugin.PlugInContext)
	 */
	@Override
	public void prepare( PlugInContext context ) throws PlugInException {
		super.prepare( context );
		_domainBean = 
			( DomainMBean ) context.get(DomainPlugInConstants.DOMAIN_BEAN_TREE_KEY);
		if( _domainBean == null ) {
			throw new PlugInException(
        		this.getName(), 
				UpgradeHelper.i18n("WlwPlugin.domainTreeNotFound"));
		}
		// The context entry is written only after the domain tree is found, so a failed prepare
		// leaves no entry behind.
		_context = context;
		_context.put(WlwDomainHelper.UPGRADE_PLUGIN, this);
	}

	public void execute() throws PlugInException {
		try {
			// The check logs through the context entry written in prepare, so prepare must have
			// completed first.
			if (! WlwDomainHelper.isWLSDomain(_domainBean, _context)) {
				updateStatus( UpgradeHelper.i18n(
			                    "WlwPlugin.updatingConfiguration") );
				WlwApplicationConfigProcessor updater = 
		                         new WlwApplicationConfigProcessor( this );
				updater.updateConfiguration( _domainBean );
			} else {
				UpgradeHelper.log(this, "current domain is pure WLS domain, skip!");
			}
		}
		catch ( ManagementException e ) {
			throw new PlugInException(
				this.getName(), UpgradeHelper.i18n("WlwPlugin.exception"), e);
		}
	}

    /**
     * Public because WlwApplicationConfigProcessor sends its step messages through it; a null
     * message is passed on as the text null.
     */
    public void updateStatus( String msg ) {
      updateObservers( 
          new PlugInMessageObservation( 
              getName(), msg + "" ) );
    }
}
