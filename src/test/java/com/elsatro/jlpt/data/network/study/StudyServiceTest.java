/*
 * Checks StudyService.mine without a network: an OkHttp interceptor records each request and
 * answers with a fixed room, and the test checks the request and the room read back.
 */
package com.elsatro.jlpt.data.network.study;

import static org.junit.Assert.assertEquals;

import com.elsatro.jlpt.data.network.model.resp.StudyRoom;
import com.elsatro.jlpt.model.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StudyServiceTest {

    @Test
    public void mineAsksForTheRoomAndReadsIt() {
        List<Request> sent = new ArrayList<>();
        // The interceptor stands for the server: it keeps the request and answers with one room.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"code\":0,\"data\":{\"id\":7,\"name\":\"room\"}}")).build();
        }).build();
        // The interceptor never calls proceed, so the base URL only shapes request URLs and is
        // never contacted.
        StudyService service = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).client(client)
                .baseUrl("http://127.0.0.1/").build().create(StudyService.class);

        // blockingFirst runs the call and waits for the parsed answer.
        BaseResponse<StudyRoom> response = service.mine().blockingFirst();

        // Exactly one request, a POST to /rooms/mine, and the room's id 7 and name come from the
        // canned JSON.
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method());
        assertEquals("/rooms/mine", sent.get(0).url().encodedPath());
        assertEquals(7, response.getData().getId());
        assertEquals("room", response.getData().getName());
    }
}
