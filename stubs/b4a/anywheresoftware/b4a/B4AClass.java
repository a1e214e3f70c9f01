// Stand-in for the B4A runtime (outside code that no registry serves): the base of a B4A class.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
