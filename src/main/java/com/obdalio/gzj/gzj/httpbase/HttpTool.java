/*
 * Appends a map to an address as a URL-encoded query string.
 */
package com.obdalio.gzj.gzj.httpbase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpTool {
    public static String getUrl(String urlAddress, Map<String,String> param){
        // A null or empty map returns urlAddress unchanged, so no stray "?" is added.
        if (param == null || param.size() <= 0){
            return urlAddress;
        }
        StringBuffer paramBuff = null;
        // The first pair gets "?" and later ones "&", in the map's iteration order; {"q": "a b"}
        // turns "u" into "u?q=a+b", because URLEncoder writes a space as "+".
        for (String key:param.keySet()){
            String values = param.get(key);
            if (paramBuff == null){
                paramBuff = new StringBuffer();
                paramBuff.append("?");
            }else {
                paramBuff.append("&");
            }
            paramBuff.append(encode(key));
            paramBuff.append("=");
            paramBuff.append(encode(values));

        }
        urlAddress = urlAddress+paramBuff.toString();
        return urlAddress;
    }

    /**
     * A null key or value comes back null, which StringBuffer appends as the text "null".
     */
    private static String encode(String s){
        if (s == null){
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e){
            return s;
        }
    }

}
