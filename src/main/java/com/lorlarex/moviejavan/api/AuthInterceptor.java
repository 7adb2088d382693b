/*
 * OkHttp interceptor that puts an HTTP Basic Authorization header, built once from a username and
 * password, on every request it sees.
 */
package com.lorlarex.moviejavan.api;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor  implements Interceptor {
      private  String credentials;

      public AuthInterceptor(String username,String password){
          // Encoded once here, so intercept reuses the same header value on every call.
          this.credentials = Credentials.basic(username,password);
      }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
              // header() replaces any Authorization value the request already carries instead of
              // adding a second one.
              builder.header("Authorization", credentials);
        return chain.proceed(builder.build());
    }
}
