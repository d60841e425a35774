/*
 * Stand-in for the billing and sign-in server: an HTTP server on 127.0.0.1, on a free port, that
 * answers login.php, product.php, products.php, purchase.php and restore.php from billing.txt
 * beside it. Purchases are kept in memory; every purchase is answered as not paid (#110) unless
 * the caller switches it to paid with SetPaid.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingServer
{
	private final List<String[]> apps = new ArrayList<>(), users = new ArrayList<>();
	private final Map<String, String> products = new LinkedHashMap<>();
	private final Set<String> purchases = new HashSet<>();
	private final HttpServer server;
	private volatile boolean paid;

	public BillingServer() throws IOException
	{
		for (String line : Files.readAllLines(Paths.get("stubs/stubs/billing.txt")))
		{
			String[] fields = line.split("\\|\\|\\|");
			if (fields[0].equals("app")) apps.add(fields);
			else if (fields[0].equals("user")) users.add(fields);
			else if (fields[0].equals("product")) products.put(fields[1], line.substring("product|||".length()));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::Handle);
		server.start();
	}

	public String Url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void SetPaid(boolean p_paid)
	{
		paid = p_paid;
	}

	public void Stop()
	{
		server.stop(0);
	}

	private void Handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		byte[] body = Answer(exchange.getRequestURI().getPath().substring(1), query).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private synchronized String Answer(String page, Map<String, String> q)
	{
		if (apps.stream().noneMatch(a -> a[1].equals(q.get("appid")) && a[2].equals(q.get("secretkey"))))
			return "#105:Application or key not found";
		if (page.equals("login.php"))
			return users.stream().filter(u -> u[2].equals(q.get("username")) && u[3].equals(q.get("password")))
				.map(u -> u[1]).findFirst().orElse("#106:User or password not found");
		String user = q.get("userid");
		if (users.stream().noneMatch(u -> u[1].equals(user)))
			return "#107:Invalid user id";
		if (page.equals("products.php"))
			return String.join("\n", products.values());
		String product = products.get(q.get("productid"));
		if (product == null)
			return "#109:Product not found";
		String bought = user + " " + q.get("productid");
		switch (page)
		{
		case "product.php":
			return product;
		case "restore.php":
			return purchases.contains(bought) ? product : "#109:Product not found";
		case "purchase.php":
			if (product.split("\\|\\|\\|")[3].equals("1") && purchases.contains(bought))
				return "0";
			if (!paid)
				return "#110:No funds";
			purchases.add(bought);
			return "1";
		default:
			return "#101:Unknown page";
		}
	}
}
