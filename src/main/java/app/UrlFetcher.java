/*
 * Fetches the body of an HTTP URL as a string, encoding spaces in the URL first. Every failure,
 * from opening the connection to reading, is caught and turned into an empty string, so an empty
 * body and a failure look the same to the caller.
 */
package app;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class UrlFetcher
{
    /**
     * Rebuilds the text with each space replaced by %20 and every other character kept; "a b"
     * becomes "a%20b".
     */
    protected static String encodeSpaces( String text, char spaceChar ) {
        String encoded = "";
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                encoded = encoded + text.charAt(i);
            } else {
                encoded +="%20";
            }
        }
        System.out.println("Return Text:: " + encoded);
        return encoded;
        
    }
    
    /**
     * Being synchronized, calls on one instance run one at a time.
     */
    protected final synchronized String fetch( String url){
        
        String URL_LINK = null;
        try {
        URL_LINK=encodeSpaces(url,' ');
        System.out.println(" For getDataFromUrl LINK=  "+URL_LINK);
         
         HttpConnection connection = null;
         InputStream  iStrm = null;
         int ch=0;
         long length=0;        
         //Connection to the Server
         try{
            connection = (HttpConnection)Connector.open(URL_LINK);
        }catch(Exception e){
              return "";
        }
        StringBuffer sb = new StringBuffer();
        int code = 0;
        try{
            code = connection.getResponseCode();
            // Any status other than 200 closes the connection and returns an empty string.
            if (code != HttpConnection.HTTP_OK ){
                connection.close();
                return "";
            }
        }catch(Exception e){
          connection.close();
          return "";
        }
       
        try
        {
           // Get the input stream
            try {
                iStrm= connection.openInputStream();
            } catch (java.io.IOException ioe) {
                if(connection !=null)
                    connection.close();
                  
                return "";       
            }
            
         	// Get the content length
            try
            {
                // How many bytes are there to get?
                if ((length = connection.getLength()) != -1)
                {
                    // With a known length it reads exactly that many times and skips any -1 from
                    // an early end. Each byte becomes the char with the same value, 0 to 255, so
                    // multi-byte text comes through byte by byte.
                    for(int i = 0; i < length; i++)
                    {
                         if ((ch = iStrm.read()) != -1)
                         {
                                sb.append((char) ch);
                         }
                    }
                }
                else // Length unknown: read until the end of the stream
                {
                    // Length -1 means unknown, so it reads until the end of the stream.
                    while ((ch = iStrm.read()) != -1)
                    {
                       sb.append((char)ch);
                    }   
                }
            } catch (Exception e) {
            	e.printStackTrace();
                iStrm.close();
                connection.close();
                return "";
            } 
            
            // Clean up, release resources
            if(iStrm != null) 
                iStrm.close();	
            if (connection != null) 
                connection.close();
            
            return sb.toString();        

        } catch(ConnectionNotFoundException cnfe) {
            cnfe.printStackTrace();
            return "";
        } catch(SecurityException se) {
            se.printStackTrace();
            return "";
        } catch(IOException ioe) {
            ioe.printStackTrace();
            return "";
        } catch(Exception t) {
            t.printStackTrace();
            return "";
        }
         
        
    } catch(SecurityException se) {
        se.printStackTrace();
        return "";
    } catch(Exception t) {
        t.printStackTrace();
        return "";
    }
    }
}
