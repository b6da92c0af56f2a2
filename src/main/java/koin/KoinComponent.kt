package koin

interface KoinComponent {

    /**
     * This is computed on every access and never stored, so each read calls jf.a_2.b.b() again.
     */
    val koin: hf.a_2
        get() = jf.a_2.b.b()
}
