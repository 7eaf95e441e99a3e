package androidx.databinding;

/** The runtime is compiled against this generated interface but does not ship it; no adapters here need a component. */
public interface DataBindingComponent {
}
