/*
 * Rewrites the seed for one test. It reads the default seed file, lets the caller change the first
 * parent entry in place, and writes the result to a temporary file. It then stops the rule's
 * backend and starts a new one on that file, storing it back in the rule. It must be called before
 * any screen loads data, because data already fetched stays as it was.
 */
package com.fensarel.lbsguard;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import backend.BackendServer;

/** Restarts the rule's backend stand-in on a copy of the seed whose parent side the test changed. */
final class Reseed {
    static void parent(AppTestRule app, Consumer<JSONObject> change) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)), StandardCharsets.UTF_8));
        // Only parents[0] is handed over. Since it is the object inside seed, the caller's changes
        // appear in the JSON written below.
        change.accept(seed.getJSONArray("parents").getJSONObject(0));
        File file = File.createTempFile("seed", ".json");
        // The file is removed when the JVM exits, not when the backend stops.
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped first. The rule then holds the new one, so later backend calls
        // and backend.state() see the changed data.
        app.backend.stop();
        app.backend = BackendServer.start(file.getPath());
    }
}
