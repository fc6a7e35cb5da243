/*
 * Authenticates a user by sending the principal and credentials, as fr_username and fr_password,
 * through HttpToolbox.get to a configured URL, then letting an HttpAuthProcessor judge the
 * response. The processor is looked up from the plugin extra-class manager, with
 * DefaultHttpAuthProcessor as the fallback. The URL is persisted as a URL child element and read
 * back from one.
 */
package com.fr.privilege.providers;

import com.fr.general.http.HttpToolbox;
import com.fr.locale.InterProviderFactory;
import com.fr.privilege.Authentication;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.fun.HttpAuthProcessor;
import com.fr.stable.plugin.ExtraClassManagerProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpAuthenticationProvider extends AbstractAuthenticationProvider {
	
	private static final long serialVersionUID = 5994299805230748593L;
    private String url;
    
    public HttpAuthenticationProvider(){
	};
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public int uType() {
		return 2;
	}
	
	public boolean authenticate(Authentication authentication) throws Exception{
		super.isRootManager(authentication);
		if(authentication==null){
			throw new Exception(InterProviderFactory.getProvider().getLocText("Privilege-The_Authentication_Can_Not_Be_Null") + ".");
		}
        // A request that is already authenticated succeeds without contacting the URL.
        if (authentication.isAuthenticated()) {
        	return true;
        }
        if(url==null){
        	throw new Exception(InterProviderFactory.getProvider().getLocText("Privilege-The_Url_Can_Not_Be_Null"));
        }
        
        // Calls toString on both the principal and the credentials, so neither may be null here.
        String username = authentication.getPrincipal().toString();
        String password = authentication.getCredentials().toString();
        Map<String, String> param = new HashMap<String, String>();
        param.put("fr_username", username);
        param.put("fr_password", password);
        
        String result;
		try {
			result = HttpToolbox.get(url, param);
		} catch (IOException e) {
			 throw new RuntimeException("Http Request Failed:" + e.getMessage());
		}
		
		HttpAuthProcessor httpAuthProcessor = 
                (HttpAuthProcessor) StableFactory.getMarkedObject(ExtraClassManagerProvider.XML_TAG, ExtraClassManagerProvider.class)
                .getSingle("HttpAuthProcessor");
		if(httpAuthProcessor == null) {
            // no processor registered, fall back to the default one
            httpAuthProcessor = DefaultHttpAuthProcessor.getInstance();
        }
	    // Because of short-circuiting, process runs only when the response is not rejected as
	    // illegal content, and success needs both checks to pass.
	    return !httpAuthProcessor.isIllegalContent(result) && httpAuthProcessor.process(authentication, result);
	}
	
	public void readXML(XMLableReader reader) {
	
        if (reader.isChildNode()) {
            String tag = reader.getTagName();
            if ("URL".equals(tag)) {
                this.url = reader.getElementValue();
            } 
        }
    }

    public void writeXML(XMLPrintWriter writer) {
    	// A blank URL is not written, so after a reload url stays null and authenticate then
    	// throws.
    	if(StringUtils.isNotBlank(url)){
	        writer.startTAG("URL")
	                .textNode(this.url)
	                .end();
    	}
    }
}
