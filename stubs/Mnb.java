// Stand-in for www.mnb.hu/arfolyamok.asmx (MNB exchange rates), not part of j-Kontó: to be written.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Path;

public class Mnb implements HttpHandler {

    Mnb(Path data) {
    }

    public void handle(HttpExchange ex) throws IOException {
        Stubs.send(ex, 501, "text/plain", "not yet");
    }
}
