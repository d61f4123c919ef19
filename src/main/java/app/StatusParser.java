/*
 * Holds the values read from a status XML string and downloads images over HTTP. parse resets pid,
 * imageUrl and altImageUrl to empty strings, then parseXml runs a SAX parse with a StatusHandler,
 * which sets the private flags through the static accessors and writes results into the public
 * fields. A parse failure is only logged, so callers see empty strings for anything not reached.
 * loadImage takes its URL as an argument and does not read the parsed fields.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusParser {

    private String xml;
    public String pid;
    public String imageUrl;
    public String altImageUrl;
    private boolean imgPathFlag;
    private boolean pidFlag;
    private boolean sizeFlag;
    private boolean specialImgFlag;

    public StatusParser() {
        imgPathFlag = false;
        pidFlag = false;
        sizeFlag = false;
        specialImgFlag = false;
    }

    protected final void parse(String xml) {
        pid = "";
        imageUrl = "";
        altImageUrl = "";
        this.xml = new String(xml);
        parseXml();
    }

    private synchronized void parseXml() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            pid = "";
            imageUrl = "";
            imgPathFlag = false;
            specialImgFlag = false;
            StatusHandler handler = new StatusHandler(this);
            // getBytes encodes with the platform default charset, while the parser decodes by the
            // XML declaration or its own default.
            byte[] buf = xml.getBytes();
            ByteArrayInputStream in = new ByteArrayInputStream(buf);
            InputSource inputSource = new InputSource(in);
            parser.parse(inputSource, handler);
        } catch (Exception e) {
            System.out.println("Exception in characters Stautus parser " + e);
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Returns null when connecting, reading or decoding fails; shares this instance's lock with
     * parseXml.
     */
    public synchronized Image loadImage(String url) {
        Image img = null;
        url = UrlFetcher.encodeSpaces(url, ' ');
        System.out.println(":: Image URL :: " + url);
        HttpConnection hc = null;
        DataInputStream in = null;
        byte[] raw = null;
        int length = 0;
        try {
            hc = (HttpConnection) Connector.open(url);
            // getLength gives -1 when no length is sent; the loop then reads 1024-byte chunks
            // until end of stream. With a known length it never asks for more than is left, e.g.
            // 2500 bytes are read as 1024, 1024 and 452.
            length = (int) hc.getLength();
            in = new DataInputStream(hc.openInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int total = 0;
            int n;
            while ((length < 0 || total < length)
                    && (n = in.read(chunk, 0, length < 0 ? chunk.length : Math.min(chunk.length, length - total))) != -1) {
                out.write(chunk, 0, n);
                total += n;
            }
            // A zero length ends the loop at once; decoding the empty array then throws and the
            // method returns null.
            raw = out.toByteArray();
            System.out.println(":: Image Loaded succesfully :: ");
            img = Image.createImage(raw, 0, raw.length);
            System.out.println("In get image 444:");
            if (!GameState.showingResult) {
                GameState.showingResult = false;
            }

        } catch (IOException e) {
            System.out.println("In get image : " + e);
        } catch (Exception e) {
            System.out.println("In get image : " + e);
        } finally {
            try {
                if (hc != null) {
                    hc.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // close failures propagate unchecked; the method declares no exceptions
                throw StatusParser.<RuntimeException>sneakyThrow(e);
            }
        }
        return img;
    }

    static void setPidFlag(StatusParser parser, boolean value) {
        parser.pidFlag = value;
    }

    static void setSizeFlag(StatusParser parser, boolean value) {
        parser.sizeFlag = value;
    }

    static void setImgPathFlag(StatusParser parser, boolean value) {
        parser.imgPathFlag = value;
    }

    static void setSpecialImgFlag(StatusParser parser, boolean value) {
        parser.specialImgFlag = value;
    }

    static boolean isPidFlag(StatusParser parser) {
        return parser.pidFlag;
    }

    static boolean isSizeFlag(StatusParser parser) {
        return parser.sizeFlag;
    }

    static boolean isImgPathFlag(StatusParser parser) {
        return parser.imgPathFlag;
    }

    static boolean isSpecialImgFlag(StatusParser parser) {
        return parser.specialImgFlag;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
