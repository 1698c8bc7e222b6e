/*
 * Plain holder for one played match: the two team names and the score, each kept as text and set
 * only through setters, with no parsing or checks of its own.
 */
package valvivex.com.futbol.model;

/**
 * One played match of a results page.
 */
public class Result {

    private String local;
    private String visitante;
    private String resultado;

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getVisitante() {
        return visitante;
    }

    public void setVisitante(String visitante) {
        this.visitante = visitante;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
