package androidx.databinding;

/** The mapper DataBindingUtil looks up by this name; the compiler would generate it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.garlatia.toutiao.DataBinderMapperImpl());
    }
}
