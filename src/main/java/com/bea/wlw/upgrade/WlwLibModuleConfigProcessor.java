/*
 * Registers a fixed set of shared libraries in a domain and points them at archive files in the
 * installation. The constructor fills a list of name and source path pairs. updateConfiguration
 * walks that list once against the domain's library snapshot. It creates each missing library and
 * targets it at every server, or rewrites the source path of one that already exists. Status text
 * goes to the plug-in's observers, and any failure during the library pass is rethrown as an
 * UpdateException.
 */
package com.bea.wlw.upgrade;

import com.bea.plateng.plugin.AbstractPlugIn;
import com.bea.plateng.plugin.PlugInMessageObservation;

import java.util.ArrayList;
import java.util.List;

import weblogic.Home;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.provider.ConfigurationProcessor;
import weblogic.management.provider.UpdateException;
import weblogic.upgrade.UpgradeHelper;

public class WlwLibModuleConfigProcessor implements ConfigurationProcessor {
	private AbstractPlugIn _plugin;
	/**
	 * Filled once by init from the constructor and only read afterwards; list order is the order
	 * in which libraries are created.
	 */
	private List< LibraryModule > libraryModules = null;

	
	public WlwLibModuleConfigProcessor ( AbstractPlugIn plugin ) {
		_plugin = plugin;
		init();
	}
	
	private void init() {
		this.libraryModules = new ArrayList< LibraryModule >();
		// The path keeps the literal /.. segment; for a home of /opt/wl/server the archives are
		// looked for under /opt/wl/server/../common/deployable-libraries/.
		String newBeaHome = Home.getHome().getPath() + "/..";
		String libHome = newBeaHome + "/common/deployable-libraries/";
		// <library-ref>weblogic-controls-10.0</library-ref>
		libraryModules.add(new LibraryModule("weblogic-controls-10.0#10.0@10.0",
				libHome + "weblogic-controls-10.0.ear"));
		libraryModules.add(new LibraryModule("weblogic-controls-10.0-war#10.0@10.0",
				libHome + "weblogic-controls-10.0.war"));
		// <library-ref>weblogic-controls-1.0</library-ref>
		libraryModules.add(new LibraryModule("weblogic-controls-1.0#1.0@1.0",
				libHome + "weblogic-controls-1.0.ear"));
		libraryModules.add(new LibraryModule("weblogic-controls-1.0-war#1.0@1.0",
				libHome + "weblogic-controls-1.0.war"));
		// <library-ref>wls-commonslogging-bridge</library-ref>
		libraryModules.add(new LibraryModule("wls-commonslogging-bridge#1.0@1.0",
				libHome + "wls-commonslogging-bridge.ear"));
		libraryModules.add(new LibraryModule("wls-commonslogging-bridge-war#1.0@1.0",
				libHome + "wls-commonslogging-bridge.war"));
		// <library-ref>beehive-controls-1.0.1-10.0</library-ref>
		libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0#1.0@1.0.1.1",
				libHome + "beehive-controls-1.0.1.100.ear"));
		libraryModules.add(new LibraryModule("beehive-controls-1.0.1-10.0-war#1.0@1.0.1.1",
				libHome + "beehive-controls-1.0.1.100.war"));
		// <library-ref>beehive-controls-1.0</library-ref>
		libraryModules.add(new LibraryModule("beehive-controls-1.0#1.0@1.0",
				libHome + "beehive-controls-1.0.ear"));
		libraryModules.add(new LibraryModule("beehive-controls-1.0-war#1.0@1.0",
				libHome + "beehive-controls-1.0.war"));
		// <library-ref>beehive-netui-1.0.1-10.0</library-ref>
		libraryModules.add(new LibraryModule("beehive-netui-1.0.1-10.0#1.0@1.0.1.1",
				libHome + "beehive-netui-1.0.1.100.war"));
		// <library-ref>beehive-netui-resources-1.0.1-10.0</library-ref>
		libraryModules.add(new LibraryModule("beehive-netui-resources-1.0.1-10.0#1.0@1.0.1.1",
				libHome + "beehive-netui-resources-1.0.1.100.war"));
		// <library-ref>beehive-netui-1.0</library-ref>
		libraryModules.add(new LibraryModule("beehive-netui-1.0#1.0@1.0",
				libHome + "beehive-netui-1.0.war"));
		// <library-ref>beehive-netui-resources-1.0</library-ref>
		libraryModules.add(new LibraryModule("beehive-netui-resources-1.0#1.0@1.0",
				libHome + "beehive-netui-resources-1.0.war"));
		// <library-ref>jstl</library-ref>
		libraryModules.add(new LibraryModule("jstl#1.1@1.1.2",
				libHome + "jstl-1.1.2.war"));
		// <library-ref>jsf-ri</library-ref>
		libraryModules.add(new LibraryModule("jsf-ri#1.1@1.1.1",
				libHome + "jsf-ri-1.1.1.war"));
		// <library-ref>jsf-myfaces</library-ref>
		libraryModules.add(new LibraryModule("jsf-myfaces#1.1@1.1.1",
				libHome + "jsf-myfaces-1.1.1.war"));
		// <library-ref>struts-1.1</library-ref>
		libraryModules.add(new LibraryModule("struts-1.1#1.1@1.0",
				libHome + "struts-1.1.war"));
		// <library-ref>struts-1.2</library-ref>
		libraryModules.add(new LibraryModule("struts-1.2#1.2@1.0",
				libHome + "struts-1.2.war"));
	}

	public void updateConfiguration ( DomainMBean domainBean ) throws UpdateException {
		this.updateStatus(UpgradeHelper.i18n(
	        "WlwLibModule.upgradeLibModules") );
		// Every server in the domain, the admin server included, becomes a target of each newly
		// created library.
		addLibraryModules(domainBean, domainBean.getServers());
	}

	private void addLibraryModules(DomainMBean domainBean, ServerMBean[] servers) throws UpdateException {
		try {
			// Fetched once before the loop, so libraries created in this pass are not in the array
			// that findLibrary searches.
			LibraryMBean[] libs = domainBean.getLibraries();
			LibraryMBean lib = null;
			for ( LibraryModule module : this.libraryModules ) {
				lib = findLibrary(libs, module.name);
				if (lib == null) {
					lib = domainBean.createLibrary(module.name, module.srcPath);
					fixUpLibraryAttribute(lib, servers);
				} else {
					// An existing library keeps its deployment order and targets; only its source
					// path is rewritten.
					lib.setSourcePath(module.srcPath);
				}
			}
		}
		catch( Exception e ) {
			throw new UpdateException( e );
		}
	}

	/**
	 * Linear search on the exact name; null means no match and tells the caller to create the
	 * library.
	 */
	private LibraryMBean findLibrary(LibraryMBean[] libs, String libName) {
		for (int i = 0; i < libs.length; i++) {
			if (libs[i].getName().equals(libName)) return libs[i];
		}
		return null;
	}

	private void fixUpLibraryAttribute(LibraryMBean bean, ServerMBean[] servers) throws Exception {
		// Deployment order 1 is set on newly created libraries only.
		bean.setDeploymentOrder(1);
		for (int i = 0; i < servers.length; i++) {
			bean.addTarget(servers[i]);
		}
	}

    private void updateStatus( String msg ) {
      // Adding an empty string turns a null message into the text null instead of passing null on.
      _plugin.updateObservers( 
          new PlugInMessageObservation( 
              _plugin.getName(), msg + "" ) );
    }


	/**
	 * Holder for a library's name, used both to look up and to create it, and the archive path it
	 * deploys from.
	 */
	private class LibraryModule {
		public String name = null;
		public String srcPath = null;
		public LibraryModule(String n, String s) {
			this.name = n;
			this.srcPath = s;
		}
	}
}
