/*
 * An ObjectEncoder for a report with name, stages and runMiniBenchmark fields, tagged 1, 2 and 3.
 * The shared INSTANCE is meant to be registered with an encoder. The static initializer builds the
 * three field descriptors once, when the class loads.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ProtoReportEncoder implements ObjectEncoder {

    public static final ProtoReportEncoder INSTANCE = new ProtoReportEncoder();

    public static final FieldDescriptor NAME_DESCRIPTOR;
    public static final FieldDescriptor STAGES_DESCRIPTOR;
    public static final FieldDescriptor RUN_MINI_BENCHMARK_DESCRIPTOR;

    static {
        // Each descriptor pairs a field name with an AtProtobuf property carrying its protobuf
        // tag. Changing a tag changes the wire format.
        FieldDescriptor.Builder nameBuilder = FieldDescriptor.builder("name");
        AtProtobuf nameOptions = new AtProtobuf();
        nameOptions.tag(1);
        NAME_DESCRIPTOR = nameBuilder.withProperty(nameOptions.build()).build();
        FieldDescriptor.Builder stagesBuilder = FieldDescriptor.builder("stages");
        AtProtobuf stagesOptions = new AtProtobuf();
        stagesOptions.tag(2);
        STAGES_DESCRIPTOR = stagesBuilder.withProperty(stagesOptions.build()).build();
        FieldDescriptor.Builder runMiniBenchmarkBuilder = FieldDescriptor.builder("runMiniBenchmark");
        AtProtobuf runMiniBenchmarkOptions = new AtProtobuf();
        runMiniBenchmarkOptions.tag(3);
        RUN_MINI_BENCHMARK_DESCRIPTOR = runMiniBenchmarkBuilder.withProperty(runMiniBenchmarkOptions.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
