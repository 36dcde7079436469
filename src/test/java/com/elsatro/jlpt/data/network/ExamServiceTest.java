/*
 * Runs ExamService's queryExamCode against a one-shot HTTP server on this machine and checks both
 * ends: the method, path and JSON body the client sends, and the fields read from the server's
 * answer.
 */
package com.elsatro.jlpt.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.data.network.model.req.ReqExamCodeBean;
import com.elsatro.jlpt.data.network.model.resp.RespExamCodeBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExamServiceTest {

    /** Answers one request on 127.0.0.1 with the given JSON; completes with the request line and body. */
    static CompletableFuture<String[]> answerOnce(ServerSocket server, String json) {
        return CompletableFuture.supplyAsync(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                int length = 0;
                // Header lines run until the blank line; the name is lower-cased so any casing
                // matches, and "content-length:" is 15 characters, so "Content-Length: 27" leaves
                // " 27", which trims to 27.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                // read may return fewer characters than asked, so the loop adds them up until the
                // whole body is in.
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                byte[] answer = json.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length tells the client where the body ends, and Connection: close tells
                // it the socket won't carry a second request.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(answer);
                out.flush();
                return new String[]{requestLine, new String(body)};
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void examCodeIsQueriedByIdAndAnsweredWithItsQuestions() throws Exception {
        // Port 0 takes any free port, read back through getLocalPort; a backlog of 1 suits the
        // single request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String[]> request = answerOnce(server, "{\"code\":0,\"data\":{\"id\":42,\"name\":\"N2\","
                    + "\"questionIds\":\"q1,q2\",\"status\":2,\"updateTime\":\"2024-01-02 03:04:05\"}}");
            // Built as ApiClient builds the app's services, with this machine as the base URL.
            ExamService service = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("http://127.0.0.1:" + server.getLocalPort() + "/").build().create(ExamService.class);
            ReqExamCodeBean query = new ReqExamCodeBean();
            query.setId(42);

            // blockingFirst waits for the call, which answerOnce is already waiting to accept.
            BaseResponse<RespExamCodeBean> response = service.queryExamCode(query).blockingFirst();

            // get waits for the server side to finish and rethrows, wrapped, anything it failed
            // on.
            String[] sent = request.get();
            // The request line names the method and path the client sent, and the body carries the
            // id as JSON.
            assertEquals("POST /code/query HTTP/1.1", sent[0]);
            assertTrue(sent[1], sent[1].contains("\"id\":42"));
            RespExamCodeBean code = response.getData();
            assertEquals(0, response.getCode());
            assertEquals(42, code.getId());
            assertEquals("q1,q2", code.getQuestionIds());
            assertEquals(2, code.getStatus());
            assertEquals("2024-01-02 03:04:05", code.getUpdateTime());
        }
    }
}
