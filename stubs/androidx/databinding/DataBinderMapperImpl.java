// Stand-in for the root mapper that the data-binding compiler generates for the app (no compiler runs
// here): it starts the app's mapper chain. The app mapper is named, as the runtime names feature
// mappers, so that this file builds while the app's mapper is still left out of the build.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.melmevan.screenrecorder.DataBinderMapperImpl");
        // The photo editor's mapper (with the module mappers it depends on) is also named, so that its
        // screens bind while the app's mapper is left out; once that loads, it adds the same mappers.
        addMapper("com.bravolia.module.photoedit.DataBinderMapperImpl");
        // The video editor's mapper likewise.
        addMapper("com.bravolia.module.videoedit.DataBinderMapperImpl");
    }
}
