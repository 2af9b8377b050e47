/*
 * Retrofit converter factory that serializes request bodies and parses response bodies with
 * fastjson. create(boolean) fixes, for each factory, whether responses are decoded before parsing.
 */
package json.converter.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory {
    /**
     * Nothing in this class assigns serializeConfig, serializerFeatures or features, so they stay
     * null and the converters take their null branches. parserConfig and the parser feature bits
     * use fastjson's global defaults.
     */
    private SerializeConfig serializeConfig;
    private ParserConfig parserConfig = ParserConfig.getGlobalInstance();
    private int defaultParserFeature = JSON.DEFAULT_PARSER_FEATURE;
    private SerializerFeature[] serializerFeatures;
    private Feature[] features;
    private boolean decodeEnabled = false;

    private FastJsonConverterFactory(boolean decodeEnabled) {
        this.decodeEnabled = decodeEnabled;
    }

    public static FastJsonConverterFactory create(boolean decodeEnabled) {
        return new FastJsonConverterFactory(decodeEnabled);
    }

    /**
     * Returns a converter for every type without checking the type or annotations, so Retrofit
     * uses it for any request body unless a factory registered earlier claims the type first.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>(serializeConfig, serializerFeatures);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return decodeEnabled ? new DecodingFastJsonResponseBodyConverter<>(type, parserConfig, defaultParserFeature, features)
                : new FastJsonResponseBodyConverter<>(type, parserConfig, defaultParserFeature, features);
    }
}
