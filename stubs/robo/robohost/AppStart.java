// The README's start: the app under Robolectric, with standard input playing the page (one indexPlugin call a line).
package robohost;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        PageShadow.echo = System.out;
        ApiServer server = ApiServer.start();
        System.setProperty("bike.server", server.base());
        System.out.println("server: " + server.base());
        Host.start();
        System.out.println("loaded: " + Host.page().getUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                Object result = Host.call(line);
                if (result != null) {
                    System.out.println("returned: " + result);
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        System.out.flush();
    }
}
