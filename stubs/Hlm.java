// Stand-in for www.newsletter.example/jkonto/ (the HLM order server), not part of j-Kontó: to be written.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Path;

public class Hlm implements HttpHandler {

    Hlm(Path store) {
    }

    public void handle(HttpExchange ex) throws IOException {
        Stubs.send(ex, 501, "text/plain", "not yet");
    }
}
