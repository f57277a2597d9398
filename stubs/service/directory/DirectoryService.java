/*
 * Stand-in for SeafarerDirectoryService, the web service the app talks to, which cannot be had
 * here. Users, centres and reviews live in memory; the centres start from centres.xml. Form-posted
 * calls answer XML documents; BulkReviews is a SOAP 1.1 call. Listens for HTTPS on 127.0.0.1 port
 * 443, with the self-signed certificate for directory.example in directory.p12 (the tests trust it).
 * Run from the project's root: java stubs/service/directory/DirectoryService.java
 */
package directory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DirectoryService {
	public static final String PATH = "/LanvelinManagement/WebService/SeafarerDirectoryService.asmx";
	public static final String CENTRES = "stubs/service/centres.xml";
	private static final String KEYSTORE = "stubs/service/directory.p12";
	private static final char[] KEYSTORE_PASSWORD = "directory".toCharArray();

	static class User {
		int id;
		String email, firstName, lastName, password, mobile;
	}

	static class Review {
		int id, centreId;
		User user;
		String rating, comment, created;
	}

	private final Map<String, User> users = new HashMap<>();
	private final Map<Integer, Map<String, String>> centres = new LinkedHashMap<>();
	private final List<Review> reviews = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		start(CENTRES);
		System.out.println("Directory stand-in listening on https://127.0.0.1:443" + PATH);
	}

	public static HttpServer start(String centresFile) throws Exception {
		DirectoryService service = new DirectoryService();
		NodeList tables = parse(java.nio.file.Files.readAllBytes(new File(centresFile).toPath()))
				.getElementsByTagName("Table");
		for (int i = 0; i < tables.getLength(); i++) {
			Map<String, String> centre = new LinkedHashMap<>();
			for (Node n = tables.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					centre.put(n.getNodeName(), n.getTextContent().trim());
				}
			}
			service.centres.put(Integer.parseInt(centre.get("SeafarerCentreID")), centre);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new ByteArrayInputStream(java.nio.file.Files.readAllBytes(new File(KEYSTORE).toPath())),
				KEYSTORE_PASSWORD);
		KeyManagerFactory keyManagers = KeyManagerFactory
				.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEYSTORE_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		// Sets the JDK's TLS up now: inside a Robolectric test Conscrypt, put first among the
		// providers later, would make that set-up fail at the first connection.
		tls.createSSLEngine();
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext(PATH, service::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String method = exchange.getRequestURI().getPath().substring(PATH.length());
		String answer;
		int status = 200;
		try {
			synchronized (this) {
				if (method.isEmpty() || method.equals("/")) {
					String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
					if (!action.replace("\"", "").equals("http://tempuri.org/BulkReviews")) {
						throw new IllegalArgumentException("Unknown SOAPAction " + action);
					}
					answer = bulkReviews(parse(body));
				} else {
					answer = call(method.substring(1), form(new String(body, StandardCharsets.UTF_8)));
				}
			}
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String call(String method, Map<String, String> p) {
		switch (method) {
		case "Login": {
			User user = users.get(key(p.get("emailid")));
			if (user == null || !user.password.equals(p.get("password"))) {
				return result(0, "Invalid e-mail address or password.");
			}
			return "<Result><status>1</status><message>Login successful.</message>"
					+ tag("registeruserid", "" + user.id) + tag("emailid", user.email)
					+ tag("firstname", user.firstName) + tag("lastname", user.lastName) + "</Result>";
		}
		case "Registration": {
			if (users.containsKey(key(p.get("emailid")))) {
				return result(0, "This e-mail address is already registered.");
			}
			User user = new User();
			user.id = users.size() + 1;
			user.email = p.get("emailid");
			user.firstName = p.get("firstname");
			user.lastName = p.get("lastname");
			user.password = p.get("password");
			user.mobile = p.get("mobileno");
			users.put(key(user.email), user);
			return result(1, "Registration successful. You can now log in.");
		}
		case "ForgotPassword":
			if (!users.containsKey(key(p.get("emailid")))) {
				return result(0, "This e-mail address is not registered.");
			}
			return result(1, "Your password has been sent to your e-mail address.");
		case "GetSeafarerCentersDetail": {
			StringBuilder out = new StringBuilder("<NewDataSet>");
			String port = p.getOrDefault("Port", "");
			for (Map.Entry<Integer, Map<String, String>> centre : centres.entrySet()) {
				Map<String, String> c = centre.getValue();
				if (c.get("Country").equalsIgnoreCase(p.get("CountryName"))
						&& (port.isEmpty() || c.get("Port").equalsIgnoreCase(port))) {
					out.append("<Table>");
					for (Map.Entry<String, String> field : c.entrySet()) {
						out.append(tag(field.getKey(), field.getValue()));
					}
					out.append(tag("AvgRating", averageRating(centre.getKey()))).append("</Table>");
				}
			}
			return out.append("</NewDataSet>").toString();
		}
		case "GetCentreWiseReviews": {
			StringBuilder out = new StringBuilder("<NewDataSet>");
			for (Review review : reviews) {
				if (("" + review.centreId).equals(p.get("seafarercentreid"))) {
					out.append("<Table>").append(reviewTags(review)).append("</Table>");
				}
			}
			return out.append("</NewDataSet>").toString();
		}
		case "SubmitReview": {
			Review review = store(p.get("seafarercentreid"), p.get("registeruserid"), p.get("rating"),
					p.get("comment"));
			if (review == null) {
				return result(0, "Unknown centre or user.");
			}
			return "<Response>" + result(1, "Your review has been submitted.") + "<Data>"
					+ reviewTags(review) + "</Data></Response>";
		}
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	private String bulkReviews(Document request) {
		NodeList items = request.getElementsByTagName("SeaFarerReview");
		int stored = 0;
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			if (store(text(item, "sea_id"), text(item, "userid"), text(item, "rating"),
					text(item, "comment")) != null) {
				stored++;
			}
		}
		return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<BulkReviewsResponse xmlns=\"http://tempuri.org/\"><Result>" + tag("success", "" + stored)
				+ tag("message", stored + " of " + items.getLength() + " reviews stored.")
				+ "</Result></BulkReviewsResponse></soap:Body></soap:Envelope>";
	}

	/** Stores a review of a known centre by a known user; null otherwise. */
	private Review store(String centreId, String userId, String rating, String comment) {
		User writer = null;
		for (User user : users.values()) {
			if (("" + user.id).equals(userId)) {
				writer = user;
			}
		}
		int centre;
		try {
			centre = Integer.parseInt(centreId);
			Float.parseFloat(rating);
		} catch (RuntimeException e) {
			return null;
		}
		if (writer == null || !centres.containsKey(centre) || comment == null || comment.isEmpty()) {
			return null;
		}
		Review review = new Review();
		review.id = reviews.size() + 1;
		review.centreId = centre;
		review.user = writer;
		review.rating = rating;
		review.comment = comment;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		review.created = format.format(new Date());
		reviews.add(review);
		return review;
	}

	private String averageRating(int centreId) {
		float sum = 0;
		int count = 0;
		for (Review review : reviews) {
			if (review.centreId == centreId) {
				sum += Float.parseFloat(review.rating);
				count++;
			}
		}
		return count == 0 ? "" : String.format(Locale.US, "%.1f", sum / count);
	}

	private static String reviewTags(Review r) {
		return tag("LanvelinCentreReviewID", "" + r.id) + tag("SeafarerCentreID", "" + r.centreId)
				+ tag("RegisterUserID", "" + r.user.id) + tag("Rating", r.rating)
				+ tag("ReviewComment", r.comment) + tag("CreatedDate", r.created)
				+ tag("ModifiedDate", r.created) + tag("EmailID", r.user.email)
				+ tag("FirstName", r.user.firstName) + tag("LastName", r.user.lastName)
				+ tag("MobileNo", r.user.mobile);
	}

	private static String result(int status, String message) {
		return "<Result>" + tag("status", "" + status) + tag("message", message) + "</Result>";
	}

	private static String key(String email) {
		return String.valueOf(email).trim().toLowerCase(Locale.ROOT);
	}

	private static String tag(String name, String value) {
		return "<" + name + ">" + esc(value == null ? "" : value) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String text(Element parent, String name) {
		NodeList found = parent.getElementsByTagName(name);
		return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> values = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}
}
