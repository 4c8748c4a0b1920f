package com.daltetro.network;

import com.daltetro.tier.TierData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads players' tiers from the Supabase REST API. The project URL and anon key come from the
 * system properties ultratiertagger.supabaseUrl and ultratiertagger.supabaseKey.
 */
public class SupabaseClient {
    private final String url = System.getProperty("ultratiertagger.supabaseUrl");
    private final String key = System.getProperty("ultratiertagger.supabaseKey");
    private final HttpClient http = HttpClient.newHttpClient();

    /**
     * All rows of the player, ranked or not. Blocks until the answer is in; throws when it is not a
     * 200, when it can't be read, or when a setting is missing.
     */
    public List<TierData> fetchTiers(String username) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url + "/rest/v1/tiers?select=gamemode,tier&username=eq."
                        + URLEncoder.encode(username, StandardCharsets.UTF_8)))
                .header("apikey", key)
                .header("Authorization", "Bearer " + key)
                .GET()
                .build();
        HttpResponse<String> response = http.send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new IOException("Supabase answered " + response.statusCode() + ": " + response.body());
        }
        return new Gson().fromJson(response.body(), new TypeToken<List<TierData>>() { }.getType());
    }
}
