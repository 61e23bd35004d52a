/*
 * Runs one shell command (such as "ping -c 4 host") and gives back the lines it printed on standard
 * output, or null when the command could not run or printed nothing.
 */
package com.h3c.oasis.other.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CommandUtil {

    public static List<String> execute(String command) {
        Process process = null;
        List<String> lines = new ArrayList<>();
        try {
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", command});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            process.waitFor();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines.isEmpty() ? null : lines;
    }
}
