// Stand-in for the outside image feed server (ImageApps/ImgFeed.php and its pictures).
// The game reaches it as an HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so the URLs
// in the code stay. The feed answers the XML that StatusParser reads; each picture is a
// plain PNG of the asked size, coloured by level and mode, with its level drawn on it.
package feed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ImgFeedServer {

	private static final Pattern PICTURE = Pattern.compile("/ImageApps/Images/(special-)?(\\d+)-(\\d+)-(\\d+)x(\\d+)\\.png");

	// Starts the server on the port (0: a free one, see getAddress().getPort()); stop it with stop(0)
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ImgFeedServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Image feed stand-in on port " + server.getAddress().getPort());
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher picture = PICTURE.matcher(path);
		byte[] body = null;
		String type = null;
		if (path.equals("/ImageApps/ImgFeed.php")) {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
				}
			}
			String[] size = value(query, "Imgsize", "232*312").split("\\*");
			String name = value(query, "Label", "1") + "-" + value(query, "Mode", "1") + "-" + size[0] + "x" + size[size.length - 1] + ".png";
			String base = "http://images.example/ImageApps/Images/"; // one picture host, whichever feed name was asked
			if (PICTURE.matcher("/ImageApps/Images/" + name).matches()) {
				body = ("<ImgFeed>\n<Pid>" + value(query, "Pid", "") + "</Pid>\n<Size>" + value(query, "Imgsize", "") + "</Size>\n<ImgPath>"
						+ base + name + "</ImgPath>\n<SpecialImg>" + base + "special-" + name + "</SpecialImg>\n</ImgFeed>\n").getBytes("UTF-8");
				type = "text/xml";
			}
		} else if (picture.matches()) {
			body = picture(picture.group(1) != null, Integer.parseInt(picture.group(2)), Integer.parseInt(picture.group(3)),
					Integer.parseInt(picture.group(4)), Integer.parseInt(picture.group(5)));
			type = "image/png";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private static String value(Map<String, String> query, String key, String fallback) {
		String value = query.get(key);
		return value == null || value.length() == 0 ? fallback : value;
	}

	private static byte[] picture(boolean special, int label, int mode, int width, int height) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(((label * 7 + mode * 5) % 24) / 24f, special ? 0.9f : 0.45f, special ? 0.7f : 0.95f));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, width - 1, height - 1);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
		g.drawString(String.valueOf(label), width / 2 - g.getFontMetrics().stringWidth(String.valueOf(label)) / 2, height / 2);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
		g.drawString((special ? "Special, mode " : "Mode ") + mode, 10, height - 12);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
