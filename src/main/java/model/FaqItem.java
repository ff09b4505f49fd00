/*
 * Row model for the FAQ list: holds the question, its answer lines and an expanded flag in
 * MutableLiveData that starts false. bind sets this object as the ItemFaqBinding item, so the
 * layout reads these getters and can observe expanded.
 */
package model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.databinding.ItemFaqBinding;

import java.util.List;

import viewbinding.ViewBindingItem;

/**
 * One FAQ entry: a question and its answer lines; the answer shows while expanded is true.
 */
public final class FaqItem implements ViewBindingItem {
    private final String question;
    private final List<String> answers;
    private final MutableLiveData<Boolean> expanded = new MutableLiveData<>(Boolean.FALSE);

    public FaqItem(String question, List<String> answers) {
        this.question = question;
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public MutableLiveData<Boolean> getExpanded() {
        return expanded;
    }

    /**
     * Any binding other than an ItemFaqBinding makes the cast throw a ClassCastException.
     */
    @Override
    public void bind(ViewDataBinding viewBinding, ViewModel viewModelStoreOwner, LifecycleOwner lifecycleOwner) {
        ((ItemFaqBinding) viewBinding).setItem(this);
    }
}
