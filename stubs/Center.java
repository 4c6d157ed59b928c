// Stand-in for center.example (the vendor's signing-rights server), not part of j-Kontó: to be written.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Path;

public class Center implements HttpHandler {

    Center(Path store) {
    }

    public void handle(HttpExchange ex) throws IOException {
        Stubs.send(ex, 501, "text/plain", "not yet");
    }
}
