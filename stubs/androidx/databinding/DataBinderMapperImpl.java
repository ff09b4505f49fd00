// Stand-in for the root mapper that the data-binding compiler generates for the app (no compiler runs
// here): it starts the app's mapper chain. The app mapper is named, as the runtime names feature
// mappers, so that this file builds while the app's mapper is still left out of the build.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.melmevan.screenrecorder.DataBinderMapperImpl");
    }
}
