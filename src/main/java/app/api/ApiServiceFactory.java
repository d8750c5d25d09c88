package app.api;

import j5.n0_2;
import j5.u0_2;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import t4.m_2;
import t4.n_2;
import t4.t_2;

/**
 * Builds the ApiService proxy on first use; the lazy holder in ApiClient calls this once.
 */
public final class ApiServiceFactory implements d4.a_2 {
    @Override
    public final Object a() {
        List converterFactories = new ArrayList<>();
        List adapterCallFactories = new ArrayList<>();

        m_2 urlBuilder = new m_2();
        urlBuilder.c(null, "https://app.example/api/");
        n_2 baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.f;
        // A base URL whose last path segment is not empty would lose its final segment when
        // relative paths such as "login" are resolved, so a trailing slash is required.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        } else {
            // ApiClient.client must already be set; this runs from the lazy holder after
            // ApiClient's static initializer assigns client.
            t_2 callFactory = Objects.requireNonNull(ApiClient.client, "client == null");
            converterFactories.add(new k5.a_2(new w2.d()));
            j5.a_2 callbackExecutor = n0_2.a;
            j5.b_2 builtInFactories = n0_2.c;

            List adapterFactories = new ArrayList<>(adapterCallFactories);
            List defaultAdapterFactories = builtInFactories.a(callbackExecutor);
            adapterFactories.addAll(defaultAdapterFactories);
            List defaultConverterFactories = builtInFactories.b();
            int defaultConvertersSize = defaultConverterFactories.size();
            List allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + defaultConvertersSize);
            // The built-in converter goes first, then the custom converter, then the platform
            // defaults; earlier entries win when several can handle a type.
            allConverterFactories.add(new j5.c_2(0));
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(defaultConverterFactories);
            List unmodifiableConverters = Collections.unmodifiableList(allConverterFactories);
            List unmodifiableAdapters = Collections.unmodifiableList(adapterFactories);
            defaultAdapterFactories.size();
            j0.c_2 retrofit = new j0.c_2(callFactory, baseUrl, unmodifiableConverters, unmodifiableAdapters);
            // Proxy.newProxyInstance accepts only interfaces, so a class is rejected here with a
            // clearer message.
            if (!ApiService.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(ApiService.class);

                // Walks ApiService and every superinterface breadth-first; a generic type anywhere
                // in the hierarchy would leave method types unresolvable, so it is rejected.
                while(!arrayDeque.isEmpty()) {
                    Class type = (Class)arrayDeque.removeFirst();
                    if (type.getTypeParameters().length != 0) {
                        StringBuilder message = new StringBuilder("Type parameters are unsupported on ").append(type.getName());
                        if (type != ApiService.class) {
                            message.append(" which is an interface of ").append(ApiService.class.getName());
                        }
                        throw new IllegalArgumentException(message.toString());
                    }
                    Collections.addAll(arrayDeque, type.getInterfaces());
                }

                return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class},
                        new u0_2(retrofit));
            }
        }
    }
}
