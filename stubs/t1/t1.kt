// Stands in for Firebase's component factory (f_2) and component container (u_2).
package t1

interface f_2 {
    fun f(container: u_2): Any?
}

interface u_2
