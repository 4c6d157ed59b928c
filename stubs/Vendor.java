// Stand-in for vendor.example and center.example (the vendor's servers), not part of j-Kontó: to be written.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.file.Path;

public class Vendor implements HttpHandler {

    Vendor(Path data, Path store) {
    }

    public void handle(HttpExchange ex) throws IOException {
        Stubs.send(ex, 501, "text/plain", "not yet");
    }
}
