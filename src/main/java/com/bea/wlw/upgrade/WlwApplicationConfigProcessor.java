/*
 * Adds web-service JMS resources to a domain and deletes one application deployment during
 * upgrade. updateConfiguration reports progress through the WlwPlugin given to the constructor. It
 * then builds a file store, a JMS server, a JMS module with two queues and a SAF agent, all tied
 * to the admin server. Last, it destroys every deployment named JWSQueueTransport. Any exception
 * from these steps reaches the caller wrapped in an UpdateException.
 */
package com.bea.wlw.upgrade;

import javax.management.InvalidAttributeValueException;

import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.management.DistributedManagementException;
import weblogic.management.ManagementException;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.FileStoreMBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.provider.ConfigurationProcessor;
import weblogic.management.provider.UpdateException;
import weblogic.upgrade.UpgradeHelper;

/**
 * Performs the JMS updates for the domain and removes obsolete applications.
 */
public class WlwApplicationConfigProcessor
	implements ConfigurationProcessor
{
	
	/**
	 * Receives the status messages; it must be non-null, since updateConfiguration calls it before
	 * any other work.
	 */
	private WlwPlugin _plugin;

	public WlwApplicationConfigProcessor ( WlwPlugin plugin ) {
		_plugin = plugin;
	}
	
	/* (non-Javadoc)
	 * @see weblogic.management.provider.ConfigurationProcessor#updateConfiguration(weblogic.management.configuration.DomainMBean)
	 */
	public void updateConfiguration ( DomainMBean domainBean ) throws UpdateException {
		try {
		    _plugin.updateStatus( UpgradeHelper.i18n( "WlwPlugin.upgradeJms") );
            createJmsServers( domainBean );
            _plugin.updateStatus( UpgradeHelper.i18n(
    		        "WlwPlugin.upgradeRemoveApplications") );
            removeApplications( domainBean );
		}
		catch( Exception e ) {
			// Checked JMX and management exceptions from both steps are folded into the one
			// checked type this method declares.
			throw new UpdateException( e );
		}
	}
	
    private void removeApplications(DomainMBean domainBean) {
        for( 
            AppDeploymentMBean app : 
            domainBean.getAppDeployments() ) {
        	// Matching is on the exact application name, and every matching deployment is
        	// destroyed, not only the first.
        	if( "JWSQueueTransport".equals( app.getApplicationName() ) ) {
                domainBean.destroyAppDeployment( app );
        	}
        }
    }

    /**
     * Creates the WSEE file store, JMS server, JMS module and SAF agent
     * targeted to the admin server.
     * 
     * @param domainBean
     */
	private void createJmsServers( 
	    DomainMBean domainBean ) 
		throws InvalidAttributeValueException, 
            DistributedManagementException, 
            ManagementException {
		// An existing admin server is found by name among the domain's servers; if the name is set
		// but no server matches, adminServer stays null and all the JMS setup below is skipped.
		String adminServerName = domainBean.getAdminServerName();
		ServerMBean adminServer = null;
		if( adminServerName != null ) {
			for( ServerMBean server : domainBean.getServers() ) {
				if( server.getName().equals(adminServerName) ) {
					adminServer = server;
					break;
				}
			}
		} else {
			// With no admin server name, a server named AdminServer is created and recorded as the
			// admin, so in this branch the resources below always get a target.
			adminServer = domainBean.createServer( "AdminServer" );
			domainBean.setAdminServerName( "AdminServer" );
		}
		if( adminServer != null ) { 
			// The same file store backs both the JMS server and the SAF agent.
			FileStoreMBean fileStore = 
				domainBean.createFileStore( "WseeFileStore" );
			fileStore.setDirectory( "WseeFileStore" );
			fileStore.addTarget( adminServer );
			JMSServerMBean jmsServer = 
				domainBean.createJMSServer( "WseeJmsServer" );
			jmsServer.addTarget( adminServer );
			jmsServer.setPersistentStore( fileStore );
			JMSSystemResourceMBean systemResource = 
				domainBean.createJMSSystemResource( "WseeJmsModule" );
			systemResource.addTarget( adminServer );
			// The joined name equals the literal that createJmsModules puts on each queue; queues
			// reach their JMS server through this sub-deployment name, so the two must be changed
			// together.
			SubDeploymentMBean subDeployment = 
				systemResource.createSubDeployment( 
						"BEA_JMS_MODULE_SUBDEPLOYMENT_" + 
						"WSEEJMSServer" );
			subDeployment.addTarget( jmsServer );
			// Queues go into the module descriptor only after the sub-deployment exists and
			// targets the JMS server.
			createJmsModules( domainBean, systemResource );
			SAFAgentMBean safAgent = 
				domainBean.createSAFAgent( "ReliableWseeSAFAgent" );
			safAgent.addTarget( adminServer );
     		safAgent.setStore( fileStore );
		}
	}

	private void createJmsModules(
	    DomainMBean domainBean, 
        JMSSystemResourceMBean jmsSystemResourceMBean) {
		String wseeModuleFileName = "jms/wseejmsmodule-jms.xml";
		// Sets the module's descriptor file before the JMS resource tree is fetched and filled.
		jmsSystemResourceMBean.setDescriptorFileName( wseeModuleFileName );
        JMSBean jmsBean = jmsSystemResourceMBean.getJMSResource();    
        // Two queues are added, each bound to the sub-deployment that targets WseeJmsServer and
        // published under its own JNDI name.
        QueueBean messageQueue = 
            jmsBean.createQueue( "WseeMessageQueue" );
        messageQueue.setSubDeploymentName( 
        		"BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer" );
        messageQueue.setJNDIName( "weblogic.wsee.DefaultQueue" );
        QueueBean callbackQueue = 
        	jmsBean.createQueue( "WseeCallbackQueue" );
        callbackQueue.setSubDeploymentName( 
        		"BEA_JMS_MODULE_SUBDEPLOYMENT_WSEEJMSServer" );
        callbackQueue.setJNDIName( "weblogic.wsee.DefaultCallbackQueue" );
	}

}
