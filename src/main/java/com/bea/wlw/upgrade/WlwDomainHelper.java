/*
 * Decides whether a domain lacks all the cg JDBC resources, in which case the upgrade plug-ins
 * skip their work. isWLSDomain reads the calling plug-in from the context under UPGRADE_PLUGIN, so
 * the plug-in must store itself there first, as both plug-ins' prepare methods do.
 */
package com.bea.wlw.upgrade;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInContext;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.upgrade.UpgradeHelper;

public class WlwDomainHelper {
	
	public static final String CG_POOL_81 = "CP-cgPool";
	public static final String CG_POOL_92 = "cgPool";
	public static final String UPGRADE_PLUGIN = "UPGRADE_PLUGIN";
	public static final String CG_DATASOURCE_81 = "TxDS-cgDataSource";
	public static final String CG_DATASOURCE_92 = "cgDataSource";
	public static final String WLS_CONTROLS_LIB_PREFIX = "weblogic-controls-";
	
	public static boolean isWLSDomain(DomainMBean domainMBean, PlugInContext ctx) {
		AbstractPlugIn plugin = (AbstractPlugIn) ctx.get(UPGRADE_PLUGIN);
		// True only if none of the four JDBC system resource names is found; one match makes the
		// domain count as not pure WLS.
		boolean purewlsdomain = domainMBean.lookupJDBCSystemResource(CG_POOL_92) == null
				&& domainMBean.lookupJDBCSystemResource(CG_POOL_81) == null
				&& domainMBean.lookupJDBCSystemResource(CG_DATASOURCE_81) == null
				&& domainMBean.lookupJDBCSystemResource(CG_DATASOURCE_92) == null;
		// Logs the negation, so the message reads true when a cg resource was found.
		UpgradeHelper.log(plugin, "Found cgPool or CP-cgPool or TxDS-cgDataSource or cgDataSource --- " + !purewlsdomain);
		return purewlsdomain;
	}
	
    /**
     * Returns true at the first library whose name starts with weblogic-controls-; a null or empty
     * library array gives false.
     */
    private static boolean containsWeblogicControlsLib(DomainMBean domainMBean) {
    	LibraryMBean[] libmbeans = domainMBean.getLibraries();
    	if (libmbeans == null || libmbeans.length == 0) return false;
    	for ( LibraryMBean libm : libmbeans) {
    		String libname = libm.getName();
    		if (libname.startsWith(WLS_CONTROLS_LIB_PREFIX)) {
    			return true;
    		}
    	}
    	return false;
    }

}
