// Stand-in for www.mnb.hu/arfolyamok.asmx (the MNB exchange-rate web service), not part of j-Kontó. It answers
// the SOAP call GetExchangeRates (startDate, endDate, currencyNames) with the MNBExchangeRates XML text in
// GetExchangeRatesResult: one Day for each weekday between the dates, with the rates of the currencies asked.
// The rates come from data/mnb-rates.csv (tab separated: a header of currency names, then a date and the rates
// in forint that hold from that day on); a day before the first row has no rates.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class Mnb implements HttpHandler {

    static final String NS = "http://www.mnb.hu/webservices/";
    final List<String> currencies;
    final TreeMap<LocalDate, String[]> rates = new TreeMap<>();

    Mnb(Path data) throws IOException {
        List<String> lines = Files.readAllLines(data.resolve("mnb-rates.csv"));
        currencies = Arrays.asList(lines.get(0).split("\t"));
        for (String l : lines.subList(1, lines.size())) {
            String[] r = l.split("\t");
            rates.put(LocalDate.parse(r[0]), r);
        }
    }

    public void handle(HttpExchange ex) throws IOException {
        Document d;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            d = f.newDocumentBuilder().parse(ex.getRequestBody());
        } catch (Exception e) {
            fault(ex, "bad request: " + e.getMessage());
            return;
        }
        if (d.getElementsByTagNameNS(NS, "GetExchangeRates").getLength() == 0) {
            fault(ex, "only GetExchangeRates is answered here");
            return;
        }
        LocalDate from = LocalDate.parse(text(d, "startDate")), to = LocalDate.parse(text(d, "endDate"));
        List<String> asked = Arrays.asList(text(d, "currencyNames").toUpperCase().split(","));
        StringBuilder sb = new StringBuilder("<MNBExchangeRates>");
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            Map.Entry<LocalDate, String[]> r = rates.floorEntry(day);
            if (r == null || day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
                continue;
            }
            sb.append("<Day date=\"").append(day).append("\">");
            for (int i = 1; i < currencies.size(); i++) {
                if (asked.contains(currencies.get(i))) {
                    sb.append("<Rate unit=\"1\" curr=\"").append(currencies.get(i)).append("\">").append(r.getValue()[i]).append("</Rate>");
                }
            }
            sb.append("</Day>");
        }
        sb.append("</MNBExchangeRates>");
        Stubs.send(ex, 200, "text/xml", envelope("<GetExchangeRatesResponse xmlns=\"" + NS + "\"><GetExchangeRatesResult>"
                + esc(sb.toString())
                + "</GetExchangeRatesResult></GetExchangeRatesResponse>"));
    }

    static String text(Document d, String name) {
        return d.getElementsByTagNameNS(NS, name).item(0).getTextContent().trim();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    static void fault(HttpExchange ex, String msg) throws IOException {
        Stubs.send(ex, 500, "text/xml", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(msg)
                + "</faultstring></soap:Fault>"));
    }
}
