/*
 * Creates the ApiService when ApiClient's lazy holder first asks for it. invoke parses the base
 * URL and requires it to end in a slash, then takes ApiClient.client as the call factory and adds
 * a Gson converter. It checks that ApiService and all its superinterfaces declare no type
 * parameters, then builds Retrofit and returns its proxy. Each failed check throws
 * IllegalArgumentException, which reaches the caller of getApiService.
 */
package app.api;

import com.google.gson.Gson;
import kotlin.jvm.functions.Function0;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiServiceFactory implements Function0<Object> {
    @Override
    public final Object invoke() {
        List converterFactories = new ArrayList<>();
        // Stays empty, so Retrofit falls back to its built-in call adapters.
        List adapterCallFactories = new ArrayList<>();

        // The base URL is a setting (system property "app.baseUrl"), with the production server
        // as its default.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("app.baseUrl", "https://app.example/api/"));
        List<String> pathSegments = baseUrl.pathSegments();
        // A trailing slash leaves an empty last path segment: ".../api/" gives [api, ""] and
        // passes, while ".../api" gives [api] and is rejected, since relative endpoint paths would
        // otherwise replace that last segment.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        } else {
            OkHttpClient callFactory = Objects.requireNonNull(ApiClient.client, "client == null");
            converterFactories.add(GsonConverterFactory.create(new Gson()));
            if (!ApiService.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                // Breadth-first walk over ApiService and every interface it extends; each removed
                // type's own superinterfaces are queued, so a generic ancestor at any depth is
                // found.
                ArrayDeque pending = new ArrayDeque(1);
                pending.add(ApiService.class);

                while(!pending.isEmpty()) {
                    Class type = (Class)pending.removeFirst();
                    if (type.getTypeParameters().length != 0) {
                        StringBuilder message = new StringBuilder("Type parameters are unsupported on ").append(type.getName());
                        // The message names ApiService only when the generic type is one of its
                        // ancestors.
                        if (type != ApiService.class) {
                            message.append(" which is an interface of ").append(ApiService.class.getName());
                        }
                        throw new IllegalArgumentException(message.toString());
                    }
                    Collections.addAll(pending, type.getInterfaces());
                }

                Retrofit.Builder retrofit = new Retrofit.Builder().client(callFactory).baseUrl(baseUrl);
                retrofit.converterFactories().addAll(converterFactories);
                retrofit.callAdapterFactories().addAll(adapterCallFactories);
                return retrofit.build().create(ApiService.class);
            }
        }
    }
}
