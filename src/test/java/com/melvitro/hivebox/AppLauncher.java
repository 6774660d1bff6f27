package com.melvitro.hivebox;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Server;

/**
 * Not a test (surefire's includes do not match the name): the start that {@link RunApp} runs. It starts the
 * stand-in server with its data file (-Dserver.data, default stubs/server/data.json), launches the app from its launcher activity, then takes a user's actions from standard input,
 * one a line, and prints the screen after each:
 * {@code click <id>}, {@code type <id> <text>}, {@code back}, {@code row <id> <n>}, {@code screen},
 * {@code shot [file.png]}, {@code quit}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Server server = Server.start(0, System.getProperty("server.data", "stubs/server/data.json"));
        System.setProperty("hivebox.server", "http://127.0.0.1:" + server.port() + "/");
        try {
            drive();
        } finally {
            server.stop();
        }
    }

    private void drive() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        app.settle();
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "click": app.click(w[1]); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": app.back(); break;
                    case "row": app.row(w[1], Integer.parseInt(w[2])); break;
                    case "screen": break;
                    case "shot":
                        File f = new File(w.length > 1 ? w[1] : "target/run-app/screen.png");
                        System.out.println("screenshot: " + Screen.savePng(app.current(), f).getAbsolutePath());
                        continue;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println("? commands: click <id> | type <id> <text> | back | row <id> <n> | screen | shot [file] | quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            show(app);
            if (app.current() == null) return;
        }
    }

    private static void show(AppDriver app) {
        Activity a = app.current();
        System.out.println("---- screen ----");
        System.out.print(a == null ? "(the app has closed)\n" : Screen.describe(a));
        System.out.println("----------------");
    }
}
