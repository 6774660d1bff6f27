/*
 * Runs the app under Robolectric as an interactive session. run() starts a local server from a
 * data file, points the app's API at it through the hivebox.server property and sets the device
 * position, then drive() launches the app and reads one command per line from standard input. Each
 * command goes to an AppDriver method, and a failure is printed with a leading "!" without ending
 * the session. After most commands show() prints the new toasts and the view tree, with the
 * toastsSeen counter carried between calls. The server is stopped in a finally block however
 * drive() ends.
 */
package com.melvitro.hivebox;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * Not a test (surefire's includes do not match the name): the start that {@link RunApp} runs. It starts the
 * stand-in server with its data file (-Dserver.data, default stubs/server/data.json), gives the device a GPS fix
 * (-Dlocation=lat,lng, default near the data file's lockers), launches the app from its launcher activity, then
 * takes a user's actions from standard input, one a line, and prints the screen after each, with the toasts shown
 * since the last one (see README for the commands). The rx computation clock is virtual: {@code wait} moves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Printed only by the default branch of drive(), when the first word matches no case of its
     * switch.
     */
    private static final String COMMANDS = "click <id> | type <id> <text> | tap <text> | touch <x> <y> | key <id> | back | row <id> <n> | "
            + "page <name>.<method> <text> | photo <file> | frame <file> | push <action> <extra json> | wait <seconds> | launch | screen | shot [file] | quit";

    /**
     * Index of the first shown toast not yet printed; it only grows, so each toast is printed by
     * exactly one show() call.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Port 0 is passed and the real port is read back from server.port(), so the URL below can
        // only be built after start returns.
        Server server = Server.start(0, System.getProperty("server.data", "stubs/server/data.json"));
        // The app's API calls go to the base URL in this property, so it is set before drive()
        // launches the app.
        System.setProperty("hivebox.server", "http://127.0.0.1:" + server.port() + "/");
        // Split on the comma and trimmed, so "22.541, 113.944" gives 22.541 and 113.944; a value
        // with no comma fails at at[1].
        String[] at = System.getProperty("location", "22.541,113.944").split(",");
        AppDriver.position(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        // The finally stops the server whether drive() returns on quit, reaches end of input or
        // throws.
        try {
            drive();
        } finally {
            server.stop();
        }
    }

    private void drive() throws Exception {
        AppDriver app = new AppDriver();
        // Called before launch, so work the app schedules on the computation scheduler from its
        // start already runs on the virtual clock that wait moves.
        app.virtualTime();
        app.launch();
        // Lets pending work finish before the first screen is printed.
        app.settle();
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Reads until end of input; a closed standard input ends the session just as quit does.
        for (String line; (line = in.readLine()) != null; ) {
            // At most three words: the command, its first argument, and the rest kept whole, so
            // "type edit_name two words" gives w[2] = "two words".
            String[] w = line.trim().split("\\s+", 3);
            // Everything after the command word, used where an argument may hold spaces; for "tap
            // Log in" it is "Log in". A blank line gives w[0] = "" and rest = "".
            String rest = line.trim().substring(w[0].length()).trim();
            // With no current activity only launch, quit and a blank line pass; the empty
            // alternative at the end of the regex matches the blank line.
            if (app.current() == null && !w[0].matches("launch|quit|")) {
                System.out.println("! the app has closed: launch starts it again");
                continue;
            }
            try {
                switch (w[0]) {
                    case "click": app.click(w[1]); break;
                    case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "tap": app.tap(rest); break;
                    // Missing coordinates throw ArrayIndexOutOfBoundsException and non-numbers
                    // NumberFormatException; both are caught below and printed.
                    case "touch": app.touch(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "page":
                        // Splits at the first dot only, so "login.submit" gives name "login" and
                        // method "submit".
                        String[] call = w[1].split("\\.", 2);
                        if (call.length < 2) throw new IllegalArgumentException("page <name>.<method> <text>");
                        app.page(call[0], call[1], w.length > 2 ? w[2] : "");
                        break;
                    case "key": app.key(w[1]); break;
                    case "back": app.back(); break;
                    case "row": app.row(w[1], Integer.parseInt(w[2])); break;
                    case "photo": app.photo(new File(rest)); break;
                    case "frame":
                        // Checked first because BitmapFactory.decodeFile returns null instead of
                        // throwing for a file it cannot read.
                        if (!new File(rest).isFile()) throw new IllegalArgumentException("no file " + rest);
                        app.frame(BitmapFactory.decodeFile(rest));
                        break;
                    // A missing extra is sent as an empty JSON object.
                    case "push": app.push(w[1], w.length > 2 ? w[2] : "{}"); break;
                    // Whole seconds only: "wait 1.5" fails with NumberFormatException.
                    case "wait": app.waitSeconds(Long.parseLong(w[1])); break;
                    case "launch":
                        // Finishing every activity first makes the relaunch start from an empty
                        // back stack.
                        app.finishAll();
                        app.launch();
                        app.settle();
                        break;
                    case "screen": break;
                    case "shot":
                        // With an argument the whole rest of the line is the path, spaces
                        // included; otherwise the file goes under target/run-app.
                        File f = new File(w.length > 1 ? rest : "target/run-app/screen.png");
                        System.out.println("screenshot: " + Screen.savePng(app.current(), f).getAbsolutePath());
                        // continue skips show(), so a shot prints only the file path.
                        continue;
                    // Returning ends drive(); the finally in run() then stops the server.
                    case "quit": return;
                    case "": continue;
                    default: System.out.println("? " + w[0] + ": the commands are " + COMMANDS); continue;
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                // Any other failure is printed, and the screen is still shown after it.
                System.out.println("! " + e);
            }
            show(app);
        }
    }

    private void show(AppDriver app) {
        // The shadow keeps every toast shown since the application started, so toastsSeen picks
        // out only the new ones.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        System.out.println("---- screen ----");
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read from the shadow's text field by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        for (String other : app.otherApps()) System.out.println("opens another app: " + other);
        // describe() needs a current activity, hence the check.
        System.out.print(app.current() == null ? "(the app has closed)\n" : Screen.describe(app));
        System.out.println("----------------");
    }
}
