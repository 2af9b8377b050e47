/*
 * Plain Retrofit response converter that reads the whole body as a string and parses it straight
 * into the target type with fastjson. FastJsonConverterFactory uses it when decoding is off.
 */
package json.converter.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Feature[] emptyFeatures = new Feature[0];

    private Type mType;
    private ParserConfig config;
    private Feature[] features;
    private int parserFeature;

    FastJsonResponseBodyConverter(Type type, ParserConfig config, int parser, Feature... features) {
        this.mType = type;
        this.config = config;
        this.parserFeature = parser;
        this.features = features;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
            // A null features array, as the factory passes, is replaced by an empty one, and the
            // finally block closes the body whether parsing succeeds or throws.
            return JSON.parseObject(value.string(), mType, config, parserFeature, (features != null) ? features : emptyFeatures);
        } finally {
            value.close();
        }
    }
}
