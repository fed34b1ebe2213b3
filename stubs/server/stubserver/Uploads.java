/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The file upload route (multipart POST .../fileUpload): parts fileName and sign (the app's
 * signature over "fileName=" + fileName), one part per file. Keeps each file under a new server
 * path and answers data {pathList: {file name: server path}}.
 */
class Uploads {
    private static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static JsonObject answer(State state, String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        // ISO-8859-1 maps bytes to chars one to one, so file contents survive the split
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String content = part.substring(end + 4, part.length() - 2);
            Matcher file = FILENAME.matcher(part.substring(0, end));
            if (file.find()) {
                files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), content);
            }
        }
        if (!StubServer.verify("fileName=" + fields.get("fileName"), fields.get("sign"))) {
            return fail(FAIL, "签名错误");
        }
        if (files.isEmpty()) {
            return fail(FAIL, "没有上传文件");
        }
        JsonObject pathList = new JsonObject();
        synchronized (state) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                String path = "upload/" + (state.uploads.size() + 1) + "/" + f.getKey();
                state.uploads.put(path, f.getValue());
                pathList.addProperty(f.getKey(), path);
            }
        }
        JsonObject data = new JsonObject();
        data.add("pathList", pathList);
        return ok(data);
    }
}
